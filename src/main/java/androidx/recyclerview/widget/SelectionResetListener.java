/*
 * Runs on every list the AsyncListDiffer commits. The holder drawn as selected gets its normal
 * style back and the adapter forgets it. With no selected holder, the change is ignored.
 */
package androidx.recyclerview.widget;

import java.util.List;

import app.appointments.AppointmentListAdapter;

/** Hears the appointment list change: the row styled as selected no longer holds the choice. */
public final class SelectionResetListener implements AsyncListDiffer.ListListener {

    public final AppointmentListAdapter adapter;

    public SelectionResetListener(AppointmentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCurrentListChanged(List previousList, List currentList) {
        if (adapter.selectedHolder != null) {
            adapter.selectedHolder.applyNormalStyle();
            adapter.selectedHolder = null;
        }
    }
}
