package ea;

import infra.d_2;
import logging.Logger2;

/** A request callback chosen by kind. Kind 17: the answer to an engagement request (vc.a_2). */
public final class a_2 implements d_2 {

    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void a(Object result) {
        if (kind == 17) {
            ((vc.a_2) owner).engagement = (String) result;
            Logger2.debug("ACCDNRequest", "engagement received");
        }
    }

    @Override
    public void onError(Throwable error) {
        if (kind == 17) {
            Logger2.error("ACCDNRequest", "engagement request failed", error);
        }
    }
}
