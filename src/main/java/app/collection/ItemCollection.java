/*
 * Set-like collection of ListItem values with a copying clone and a fixed snapshot.
 */
package app.collection;

import valueset.ValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ItemCollection extends ValueSet<ListItem> {

    /*

    Collection class that contains multiple items

     */
    public ItemCollection(ListItem... items){
        // The varargs array is wrapped as a list, and all its items are appended to the inherited
        // values.
        List<ListItem> i = Arrays.asList(items);
        values.addAll(i);
    }

    public static ItemCollection create() {
        return new ItemCollection();
    }

    @Override
    public ValueSet<ListItem> clone() {
        // A new empty collection is filled with the current values, so the two collections hold
        // the same item objects.
        ValueSet<ListItem> holder = create();

        // Copy all items of the current holder into the new holder instance
        List<ListItem> items = getValues();
        holder.values.addAll(items);

        return holder;
    }

    public Snapshot snapshot(){
        return new Snapshot(getValues());
    }

    public static final class Snapshot {
        public final List<ListItem> items;

        public Snapshot(List<ListItem> itemList){
            items = new ArrayList<>();
            for(ListItem item : itemList){
                items.add(item);
            }
        }
    }
}
