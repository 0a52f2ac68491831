/*
 * Stand-in for the Hyphenate (Easemob) helpdesk SDK: makes the cards a message can carry.
 */
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    /** @param title the card's first title, or null to set it later. */
    public static OrderInfo createOrderInfo(String title) {
        return new OrderInfo().title(title);
    }

    /** @param title the card's first title, or null to set it later. */
    public static VisitorTrack createVisitorTrack(String title) {
        return new VisitorTrack().title(title);
    }
}
