/*
 * Shows a titled list of accounts of type T in a vertical RecyclerView, with an optional add
 * button and googlePay button below. Construction inflates the layout, applies XML attributes,
 * then gets the adapter from the subclass through createAdapter. Assigning accounts pushes the
 * list to that adapter and hides the title while the list is empty.
 */
package org.dorvorix.core.views.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.properties.Delegates
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.wallet.view.AccountsAdapter
import org.dorvorix.core.databinding.ViewAccountsBinding
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.dorvorix.ui.view.recycler.HeaderItemDecoration

/**
 * A generic composite view element for a list of accounts.
 *
 * Usage example
 * AppAccount card view
 * ```
 * <org.dorvorix.core.views.account.AccountsView
 *      android:layout_width="match_parent"
 *      android:layout_height="wrap_content"
 *      app:title="@string/fastTopupAccounts"
 *      app:addButtonText="@string/addPhone"
 *      app:addButtonVisible="true" />
 * ```
 *
 * @see createAdapter
 * @see addButtonText
 * @see addButtonVisible
 * @see addToGpayVisible
 */
abstract class AccountsView<T : Any> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var adapter: AccountsAdapter<T>
    private var _binding: ViewAccountsBinding? = null

    val binding get() = _binding!!

    /**
     * The observer runs only on assignment, so the empty default never hides the header by itself;
     * after that, an empty list hides the title and any non-empty list shows it.
     */
    var accounts: List<T> by Delegates.observable(arrayListOf()) { _, _, newValue ->
        _binding?.let { (binding.rvAccountList.adapter as AccountsAdapter<T>).submitList(newValue) }
        setHeaderVisibility(newValue.isNotEmpty())
    }

    fun setAddToGpayButtonVisibility(visible: Boolean) {
        binding.googlePay.isVisible = visible
    }

    fun setAddButtonVisibility(visible: Boolean) {
        binding.buttonAddAccount.isVisible = visible
    }

    fun setHeaderVisibility(visible: Boolean) {
        binding.shListTitle.isVisible = visible
    }

    fun setAddButtonClickListener(clickListener: () -> Unit) {
        binding.buttonAddAccount.setOnClickListener { clickListener.invoke() }
    }

    fun setItemClickListener(clickListener: (T) -> Unit) {
        // The adapter field is assigned in configureViews during init, so this works as soon as
        // the view is constructed.
        adapter.setClickListener(clickListener)
    }

    /**
     * Called once from init, which runs before the subclass's own property initializers, so
     * implementations cannot rely on subclass fields being set.
     */
    abstract fun createAdapter(): AccountsAdapter<T>

    /**
     * initView must come first because both later steps read binding, which stays null until
     * inflation binds it.
     */
    init {
        initView()
        obtainAndApplyAttrs(attrs)
        configureViews()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_accounts, this)
        _binding = ViewAccountsBinding.bind(this)
    }

    private fun configureViews() {
        val binding = binding
        adapter = createAdapter()
        binding.rvAccountList.adapter = adapter
        binding.rvAccountList.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        binding.rvAccountList.addItemDecoration(DividerItemDecoration(context))
        binding.rvAccountList.addItemDecoration(HeaderItemDecoration(R.dimen.margin_tiny))
    }

    private fun obtainAndApplyAttrs(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.AccountsView
        )
        var title: String? = null
        var addButtonText: String? = null
        var addButtonVisible = false
        var addToGpayVisible = false
        try {
            title = ta.getString(R.styleable.AccountsView_title)
            addButtonText = ta.getString(R.styleable.AccountsView_addButtonText)
            addButtonVisible =
                ta.getBoolean(R.styleable.AccountsView_addButtonVisible, false)
            addToGpayVisible =
                ta.getBoolean(R.styleable.AccountsView_addToGpayVisible, false)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws; the values
            // were already copied into locals.
            ta.recycle()
        }

        binding.shListTitle.setTitleText(title)
        setAddButtonText(addButtonText)
        setAddButtonVisibility(addButtonVisible)
        setAddToGpayButtonVisibility(addToGpayVisible)
    }

    private fun setAddButtonText(text: String?) {
        // Writes straight to the AddButton's caption view; a null text leaves the caption empty.
        binding.buttonAddAccount.binding.tvCaption.text = text
    }
}
