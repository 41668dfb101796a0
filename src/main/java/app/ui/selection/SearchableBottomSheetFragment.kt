/*
 * A bottom sheet lists string pairs, shows the second element of each and narrows the list as the
 * user types; tapping a row hands its pair to onSelection and dismisses the sheet. Callers set
 * title and onSelection and load items through choiceAdapter.swapValues. Filtering strips accents
 * from the search term and from each label, matches whole words by case-insensitive prefix and
 * submits the result to the ListAdapter, which tells rows apart by their first element.
 */
package app.ui.selection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.BaseBottomSheet
import app.ui.state.BaseViewHolder
import app.util.inflate
import com.solretor.talkspaceapp.R
import java.lang.ref.WeakReference
import java.text.Normalizer

class SearchableBottomSheetFragment : BaseBottomSheet()
{

    var rootView: View? = null
    /**
     * Each lazy lookup dereferences rootView with !!, so none may be touched before onViewCreated
     * assigns rootView.
     */
    val titleTextView: TextView by lazy { rootView!!.findViewById(R.id.title_textView) }
    private val searchEditText: EditText by lazy { rootView!!.findViewById(R.id.search_editText) }
    private val recyclerView: RecyclerView by lazy { rootView!!.findViewById(R.id.recyclerView) }
    /**
     * Invoked on a row click before the sheet is dismissed; selectionListener reads and writes
     * this same field.
     */
    var onSelection: ((Pair<String, String>) -> Unit)? = null
    var selectionListener: ((Pair<String, String>) -> Unit)?
        get() = onSelection
        set(value) { onSelection = value }
    private val adapter: SearchResultsAdapter = SearchResultsAdapter(this)
    val choiceAdapter: SearchResultsAdapter get() = adapter

    /**
     * Read once in onViewCreated, so it must be set before the view is created.
     */
    var title: CharSequence = ""

    class SearchResultsAdapter(fragment: SearchableBottomSheetFragment) :
        ListAdapter<Pair<String, String>, ItemViewHolder>(ItemDiffCallback())
    {
        /**
         * A weak reference, so the adapter does not keep the fragment reachable.
         */
        private val fragmentRef: WeakReference<SearchableBottomSheetFragment> =
            WeakReference(fragment)
        private val allItems = arrayListOf<Pair<String, String>>()

        private var filteredItems = arrayListOf<Pair<String, String>>()

        var searchTerm: String = ""

        /** Replaces the whole list and shows the entries that match the current search. */
        fun swapValues(values: List<Pair<String, String>>) {
            allItems.clear()
            allItems.addAll(values)
            filter()
        }

        /**
         * After NFD decomposition an accented letter becomes a base letter plus a combining mark,
         * so dropping non-ASCII characters turns "é" into "e".
         */
        private val diacriticsRegex = "[^\\p{ASCII}]".toRegex()

        fun filter()
        {
            val normalizedSearchTerm =
                Normalizer.normalize(searchTerm, Normalizer.Form.NFD).replace(diacriticsRegex, "")
            // Labels are split at spaces, commas and periods, so "cafe" matches "Le Café, Paris"
            // through the word "Cafe", while "le ca" matches nothing because no single word
            // contains a space; an empty term matches every item.
            filteredItems = allItems.filter { pair ->
                val result =
                    Normalizer.normalize(pair.second, Normalizer.Form.NFD).replace(diacriticsRegex, "")
                        .split(
                            " ", ",", "."
                        ).any {
                            it.startsWith(normalizedSearchTerm, true)
                        }
                result
            }.toCollection(arrayListOf())
            submitList(filteredItems)
        }

        /**
         * Counts the list the ListAdapter has applied, not filteredItems.
         */
        override fun getItemCount(): Int
        {
            return currentList.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int)
        {
            val message = getItem(position)
            holder.messageView.text = message.second
            // If the fragment has already been collected, a click does nothing.
            holder.itemView.setOnClickListener { v ->
                fragmentRef.get()?.onSelection?.invoke(message)
                fragmentRef.get()?.dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder
        {
            return ItemViewHolder(parent, fragmentRef.get())
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>()
    {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean
        {
            // Rows are matched by first element, so a changed label with the same first element
            // rebinds the existing row.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean
        {
            return oldItem.second == newItem.second
        }
    }

    companion object {
        const val TAG = "SearchableBottomSheetFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val fragmentView = inflater.inflate(
            R.layout.fragment_searchable_recyclerview_bottom_sheet,
            container,
            false
        )

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // These views exist only once rootView is set just above.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        titleTextView.text = title
        // Each text change replaces the search term and refilters straight away; null text becomes
        // an empty term, which shows every item.
        searchEditText.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable?)
            {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                adapter.searchTerm = s?.toString() ?: ""
                adapter.filter()
            }
        })
    }

    /**
     * Inflates the divider row layout; messageView is the only view the adapter binds.
     */
    class ItemViewHolder(parent: ViewGroup, fragment: SearchableBottomSheetFragment?) :
        BaseViewHolder<Pair<String, String>>(R.layout.item_row_text_with_divider.inflate(parent), null)
    {
        val messageView: TextView = itemView.findViewById(R.id.message_textView)

        companion object
        {
            const val viewType: Int = 0
        }

        private val fragmentRef: WeakReference<SearchableBottomSheetFragment> =
            WeakReference(fragment)


    }

}
