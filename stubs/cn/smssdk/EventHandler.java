/*
 * Stand-in for SMSSDK (SMS verification codes, a service not available here): the type of the
 * app's unused SMS event handler field.
 */
package cn.smssdk;

public class EventHandler {
}
