/*
 * Feeds the event list screen. setEvents swaps in a new list and tells the ListView to redraw.
 * getView binds each REvent to an EventItemView whose clicks go to the activity. The passed list
 * is kept by reference, not copied. Changes made to it later show up only when the view is next
 * redrawn.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zennenor.android.rasmobile.activity.calendar.EventItemView;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.redx.REvent;

import java.util.ArrayList;
import java.util.Arrays;

final class EventListAdapter extends BaseAdapter {
    private SearchEventListActivity activity;
    private ArrayList<REvent> events = new ArrayList<REvent>();

    public EventListAdapter(SearchEventListActivity listActivity) {
        activity = listActivity;
    }

    public final void setEvents(ArrayList<REvent> tempEvents) {
        events = tempEvents;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return events.size();
    }

    @Override
    public final Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // index is the event's place in the searcher's array, which moveToEvent takes; the shown
        // list is filtered and reversed, so the position alone does not give it.
        int index = Arrays.asList(RSearcherWrapper.getInstance().getState().getEvents()).indexOf(events.get(position));
        // A new view is set up once with its click listener and size. A recycled view is only
        // rebound. In both cases index is -1 when indexOf finds no equal event in the searcher's
        // array.
        if (convertView == null) {
            Resources resources = activity.getResources();
            EventItemView eventItemView = new EventItemView(activity);
            convertView = eventItemView;
            eventItemView.setOnClickListener(activity);
            eventItemView.bind(events.get(position), index);
            // Density times 40, so the minimum height is 40 dp, for example 80 px at density 2.0.
            eventItemView.setMinimumHeight((int) (resources.getDisplayMetrics().density * 40.0F));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full row width and the content's own
            // height.
            eventItemView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        } else {
            ((EventItemView) convertView).bind(events.get(position), index);
        }
        return convertView;
    }
}
