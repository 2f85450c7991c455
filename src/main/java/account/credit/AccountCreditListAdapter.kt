/*
 * Binds a list of CreditHistoryItem into rows showing a date, a description and a formatted
 * amount. setItems replaces the whole list and redraws every row. onBindViewHolder picks each
 * row's description from the item's toItemType().
 */
package account.credit

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consumer.CreditHistoryItem
import app.consumer.Outcome
import app.consumer.toItemType
import com.renvalio.account.R
import money.MoneyFormatter

/** The credit history lines: date, what the credit came from (an order, a paycode or its description) and amount. */
class AccountCreditListAdapter(
    private val resources: Resources,
    private val moneyFormatter: MoneyFormatter
) : RecyclerView.Adapter<AccountCreditListAdapter.LineHolder>() {

    private var items: List<CreditHistoryItem> = emptyList()

    /**
     * Keeps the caller's list itself and calls notifyDataSetChanged, so every visible row rebinds;
     * an empty list shows no rows.
     */
    fun setItems(items: List<CreditHistoryItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * There is one view type. The row is inflated with attachToRoot false because the RecyclerView
     * attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LineHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.global_item_credit_history_line, parent, false)
    )

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val item = items[position]
        holder.date.text = item.dateString
        // Outcome.Idle fills the order string with orderId and Outcome.Busy fills the paycode
        // string with paycode; any other outcome shows item.description as it is.
        holder.description.text = when (item.toItemType()) {
            Outcome.Idle -> resources.getString(R.string.account_credit_history_order, item.orderId)
            Outcome.Busy -> resources.getString(R.string.account_credit_history_paycode, item.paycode)
            else -> item.description
        }
        holder.amount.text = moneyFormatter.format(item.amount)
    }

    /**
     * Looks the three views up once per holder, so binding a recycled row does no searching.
     */
    class LineHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.credit_history_date)
        val description: TextView = view.findViewById(R.id.credit_history_description)
        val amount: TextView = view.findViewById(R.id.credit_history_amount)
    }
}
