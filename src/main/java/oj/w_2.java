package oj;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/** Log uploads (R8-merged): records that failed to upload wait here for the next upload. */
public class w_2 implements f9.b_2 {

    public final List failed = new ArrayList();

    @Override
    public void s(List items, Throwable error) {
        failed.addAll(items);
        Logger2.warn("LoggosUploader", items.size() + " records kept for the next upload: " + error);
    }
}
