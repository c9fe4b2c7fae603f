/*
 * Shows a list of payees in a RecyclerView, choosing one of four row layouts for each item from
 * the item's viewType and passing row taps to a callback supplied by the caller. getItemViewType
 * reads viewType from the model, onCreateViewHolder looks that value up in a map of inflating
 * factories, and onBindViewHolder hands the item and the shared callback to the holder's bind.
 * DiffUtil compares list updates through DIFF_CALLBACK, which leaves identity and content checks
 * to the model.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.not
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.core.databinding.ItemPayeeContactDipTransferBinding
import org.dorvorix.core.databinding.ItemPayeeLoadingDipTransferBinding
import org.dorvorix.core.databinding.ItemPayeeNewDipTransferBinding
import org.dorvorix.core.databinding.ItemPayeePalDipTransferBinding
import org.dorvorix.ui.extension.context.getParentActivity

class PayeesAdapter(
    private val clickListener: (PayeeModel) -> Unit,
) : ListAdapter<PayeeModel, PayeesAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The private constructor lets only the nested New, Pal, Contact and Loading classes extend
     * this holder, and every subclass gets the background color set in init.
     */
    abstract class ViewHolder private constructor(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        init {
            // Prefer the hosting activity's theme for the background color
            itemView.setBackgroundColor(
                (itemView.context.getParentActivity() ?: itemView.context).getAttributeColor(
                    android.R.attr.colorBackground,
                )
            )
        }

        /**
         * Does nothing by default, so Loading rows bind no data.
         */
        open fun bind(payee: PayeeModel, clickListener: (PayeeModel) -> Unit) = Unit

        class New(
            private val binding: ItemPayeeNewDipTransferBinding,
        ) : ViewHolder(
            itemView = binding.root,
        ) {
            override fun bind(payee: PayeeModel, clickListener: (PayeeModel) -> Unit) {
                // Items that are not PayeeModel.Data are skipped, and the row's views keep
                // whatever an earlier bind set.
                val data = payee as? PayeeModel.Data ?: return

                binding.phone.text = data.formattedPhone

                // The color is set again on every bind, so a recycled row never keeps the error
                // color from an earlier invalid number.
                binding.phone.setTextColor(
                    if (data.isValid) {
                        binding.phone.context.getAttributeColor(
                            R.attr.colorOnBackground,
                        )
                    } else {
                        binding.phone.context.getAttributeColor(
                            R.attr.colorError,
                        )
                    }
                )

                data.smallAvatar.loadImage(
                    to = binding.avatar,
                    placeHolderRes = R.drawable.ic_ava_small,
                )

                // Setting the listener on each bind replaces the one from the row's previous item,
                // so a recycled row reports its current payee.
                binding.root.setOnClickListener {
                    clickListener(payee)
                }

                // The overlay's visibility follows isValid, alongside the error color set above.
                binding.overlay.isVisible = data.isValid.not
            }
        }

        class Pal(
            private val binding: ItemPayeePalDipTransferBinding,
        ) : ViewHolder(
            itemView = binding.root,
        ) {
            override fun bind(payee: PayeeModel, clickListener: (PayeeModel) -> Unit) {
                val data = payee as? PayeeModel.Data ?: return

                binding.name.text = data.name

                data.smallAvatar.loadImage(
                    to = binding.avatar,
                    placeHolderRes = R.drawable.ic_ava_small,
                )

                binding.root.setOnClickListener {
                    clickListener(payee)
                }
            }
        }

        class Contact(
            private val binding: ItemPayeeContactDipTransferBinding,
        ) : ViewHolder(
            itemView = binding.root,
        ) {
            override fun bind(payee: PayeeModel, clickListener: (PayeeModel) -> Unit) {
                val data = payee as? PayeeModel.Data ?: return

                binding.name.text = data.name

                binding.phone.text = data.formattedPhone

                data.smallAvatar.loadImage(
                    to = binding.avatar,
                    placeHolderRes = R.drawable.ic_ava_small,
                )

                binding.root.setOnClickListener {
                    clickListener(data)
                }
            }
        }

        class Loading(
            binding: ItemPayeeLoadingDipTransferBinding,
        ) : ViewHolder(
            itemView = binding.root,
        )
    }

    /**
     * Keys are the view type ids that getItemViewType returns. Each factory inflates without
     * attaching to parent, because RecyclerView attaches the row itself.
     */
    private val viewHolderFactories = mapOf<Int, (LayoutInflater, ViewGroup) -> ViewHolder>(
        R.id.rcv_view_type_contact to { inflater, parent ->
            ViewHolder.Contact(ItemPayeeContactDipTransferBinding.inflate(inflater, parent, false))
        },
        R.id.rcv_view_type_pal to { inflater, parent ->
            ViewHolder.Pal(ItemPayeePalDipTransferBinding.inflate(inflater, parent, false))
        },
        R.id.rcv_view_type_new_payee to { inflater, parent ->
            ViewHolder.New(ItemPayeeNewDipTransferBinding.inflate(inflater, parent, false))
        },
        R.id.rcv_view_type_loading to { inflater, parent ->
            ViewHolder.Loading(ItemPayeeLoadingDipTransferBinding.inflate(inflater, parent, false))
        },
    )

    /**
     * getValue throws NoSuchElementException for a viewType with no factory, so every viewType a
     * PayeeModel can report needs an entry in the map.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        viewHolderFactories.getValue(viewType).invoke(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(
            payee = getItem(position),
            clickListener = clickListener,
        )

    /**
     * For example, an item whose viewType is R.id.rcv_view_type_loading gets a Loading holder, and
     * its bind does nothing.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PayeeModel> =
            object : DiffUtil.ItemCallback<PayeeModel>() {

                // Checking viewType first means items of different row kinds never match, even if
                // areTheSame would pair them. DiffUtil then removes one row and inserts the other.
                override fun areItemsTheSame(oldItem: PayeeModel, newItem: PayeeModel): Boolean =
                    oldItem.viewType == newItem.viewType &&
                            oldItem.areTheSame(newItem)

                // DiffUtil calls this only for pairs that passed areItemsTheSame, and returning
                // false rebinds the row in place.
                override fun areContentsTheSame(oldItem: PayeeModel, newItem: PayeeModel): Boolean =
                    oldItem.areContentsTheSame(newItem)

            }
    }
}
