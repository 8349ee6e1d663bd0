/*
 * A RecyclerView that installs its own vertical linear layout manager when it is inflated from
 * XML.
 */
package com.evdedex.infra.messaging_ui.uicomponents.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The conversation's message list, newest at the bottom. */
public class ChatMessageListRecyclerView extends RecyclerView {

    public ChatMessageListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short list at the bottom, next to the input, instead of at
        // the top.
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }
}
