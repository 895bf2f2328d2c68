/*
 * Feeds messages from the shared InboxCounter instance into a list widget. Unread messages are
 * drawn in bold with the inbox_new_text view shown; read ones are drawn in normal weight with it
 * hidden.
 */
package app.resources;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.inbox.InboxCounter;
import app.inbox.InboxMessage;

public class InboxAdapter extends BaseAdapter {

    public Context context;
    public InboxCounter store;

    public InboxAdapter(Context context){
        this.context = context;
        store = InboxCounter.getInstance(context);
    }

    @Override
    public int getCount() {
        return store.getMessageCount();
    }

    @Override
    public Object getItem(int position) {
        return store.getMessages().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than message ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the message list fresh from the shared instance, the same one held in store.
        InboxMessage data = InboxCounter.getInstance(context).getMessages().get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup listItemView = (ViewGroup) inflater.inflate(LayoutResources.inbox_list_item, null);
        TextView textView = (TextView) listItemView.findViewById(IdResources.inbox_list_item_textview);
        // Read state is looked up by message id on every bind, so the style changes when the list
        // is redrawn after a message is marked read.
        if(store.isRead(data.getId())){
            textView.setTypeface(null, Typeface.NORMAL);
            listItemView.findViewById(IdResources.inbox_new_text).setVisibility(View.GONE);
        }else {
            textView.setTypeface(null, Typeface.BOLD);
            listItemView.findViewById(IdResources.inbox_new_text).setVisibility(View.VISIBLE);
        }
        textView.setText(data.getTitle());
        return listItemView;
    }
}
