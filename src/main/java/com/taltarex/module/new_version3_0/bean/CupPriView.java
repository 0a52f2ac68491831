package com.taltarex.module.new_version3_0.bean;

/**
 * Reply of the cup preview request; nothing of it is read.
 */
public class CupPriView {
}
