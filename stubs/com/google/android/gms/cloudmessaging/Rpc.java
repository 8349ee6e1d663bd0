// Stand-in for the cloud messaging library's Rpc (com.google.android.gms.cloudmessaging), which no registry serves.
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests to the platform's messaging service. No such service runs here, so each request
 * is kept in sent and answered with an empty bundle.
 */
public class Rpc {
    public final List<Bundle> sent = new ArrayList<>();

    public Task<Bundle> send(Bundle data) {
        sent.add(data);
        return Tasks.forResult(new Bundle());
    }
}
