/*
 * Pairs a MessagingController with a kind code; both fields are final and fixed once by the
 * constructor.
 */
package androidx.lifecycle;

import messaging.MessagingController;

/** Observer switched by kind; kind 1 tells the messaging controller of file storage changes. */
public final class f0_2 {

    public final MessagingController controller;
    public final int kind;

    public f0_2(MessagingController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
