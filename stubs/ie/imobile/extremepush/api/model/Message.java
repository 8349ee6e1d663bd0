// Stand-in for the push SDK's message model (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A push or in-app message: its texts, where it leads, and the buttons (actions) it has. */
public class Message implements Parcelable {

    /** The open state of a message that the user opened. */
    public static final int OPEN = 1;

    public String id;
    public String title;
    public String text;
    public String url;
    public String deeplink;
    /** In-app markup, null for a plain push. */
    public String inapp;
    /** How the message reached the app ("push", "inapp", ...). */
    public String type;
    public List<Action> actions = new ArrayList<>();

    /** A button of a message. */
    public static class Action {
        public String id;
        public String url;
        public String deeplink;

        public Action(String id, String url, String deeplink) {
            this.id = id;
            this.url = url;
            this.deeplink = deeplink;
        }
    }

    public Message() {
    }

    protected Message(Parcel in) {
        id = in.readString();
        title = in.readString();
        text = in.readString();
        url = in.readString();
        deeplink = in.readString();
        inapp = in.readString();
        type = in.readString();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            actions.add(new Action(in.readString(), in.readString(), in.readString()));
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(text);
        out.writeString(url);
        out.writeString(deeplink);
        out.writeString(inapp);
        out.writeString(type);
        out.writeInt(actions.size());
        for (Action action : actions) {
            out.writeString(action.id);
            out.writeString(action.url);
            out.writeString(action.deeplink);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public void setInapp(String inapp) {
        this.inapp = inapp;
    }

    /** The message as JSON (its texts, links, markup and type). */
    public String toJson() {
        try {
            return new JSONObject().put("id", id).put("title", title).put("text", text).put("url", url)
                    .put("deeplink", deeplink).put("inapp", inapp).put("type", type).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", title=" + title + ", text=" + text + ", url=" + url
                + ", deeplink=" + deeplink + ", type=" + type + "}";
    }
}
