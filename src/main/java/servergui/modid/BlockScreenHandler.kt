/*
 * Shows a paged, six-row shop menu with up to 45 items from itemList, each stamped with a price
 * line built from costPerQuantity and quantity. The bottom row holds fixed controls: return at 45,
 * back at 48, forward at 50 and close at 53. The mutable page field drives refreshPage, which
 * clears and refills the top 45 slots and then calls method_7623, and the click handler changes
 * page only within bounds before refreshing. Clicking a listed item opens BuyScreenHandler with
 * that item, the pricing, the current page, pageName and the full list.
 */
package servergui.modid

import net.minecraft.class_124
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1707
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_747
import net.minecraft.class_9290
import net.minecraft.class_9334

class BlockScreenHandler(syncId: Int, playerInventory: class_1661, val costPerQuantity: Int, val quantity: Int, val pageName: class_2561, val itemList: List<class_1792>, var page: Int = 0) : class_1707(
    class_3917.field_17327, syncId, playerInventory, class_1277(54), 6) {

    /**
     * Matches the 45 top slots (rows one to five); slots 45 to 53 form the control row.
     */
    private val itemsPerPage = 45

    init {
        val inventory = method_7629()
        // Lock every menu slot so the GUI items can't be inserted or taken
        for (i in 0 until 54) {
            field_7761[i] = object : class_1735(inventory, i, this.field_7761[i].field_7873, this.field_7761[i].field_7872) {

                override fun method_7680(stack: class_1799): Boolean {
                    return false
                }

                override fun method_7674(player: class_1657): Boolean {
                    return false
                }
                override fun method_7682(): Boolean {
                    return true
                }
            }
        }
        val closeItem = class_1799(GuiItems.CLOSE_ITEM)
        val returnItem = class_1799(GuiItems.RETURN_ITEM)
        val forwardItem = class_1799(GuiItems.FORWARD_ITEM)
        val backwardItem = class_1799(GuiItems.BACKWARD_ITEM)
        inventory.method_5447(53, closeItem)
        inventory.method_5447(45, returnItem)
        inventory.method_5447(48, backwardItem)
        inventory.method_5447(50, forwardItem)
        // Runs last so the first page lands in already-locked slots; a page passed in beyond the
        // list just shows an empty grid, because start then exceeds end and the range below is
        // empty.
        refreshPage()
    }

    private fun refreshPage() {
        val inventory = method_7629()
        for (i in 0 until 45) {
            inventory.method_5447(i, class_1799.field_8037)
        }
        // Example: with 100 items, page 2 gives start 90 and end min(135, 100) = 100, so slots 0
        // to 9 are filled and slots 10 to 44 stay empty from the clearing loop above.
        val start = page * itemsPerPage
        val end = (start + itemsPerPage).coerceAtMost(itemList.size)
        // Only the plural of the unit depends on quantity; for example, cost 5 and quantity 16
        // give "Price: $5 (per 16 items)".
        val unit = if (quantity == 1) {"item"} else {"items"}
        for ((slot, itemIndex) in (start until end).withIndex()) {
            val newElement = class_1799(itemList[itemIndex])
            // Each slot gets its own new stack, with a one-line class_9290 holding the price text,
            // styled with class_124.field_1060, set under class_9334.field_49632.
            newElement.method_57379(class_9334.field_49632, class_9290(listOf(
                class_2561.method_43470("Price: $$costPerQuantity (per $quantity $unit)").method_27692(class_124.field_1060))))
            inventory.method_5447(slot, newElement)
        }
        method_7623()
    }

    override fun method_7593(
        slotIndex: Int,
        button: Int,
        actionType: class_1713,
        player: class_1657
    ) {
        // Control-row slots with no button (46, 47, 49, 51, 52) match no branch below, so clicks
        // on them are swallowed rather than passed to super.
        if (slotIndex in 0..<54 && player is class_3222) {
            when (slotIndex) {
                in 0..44 -> {
                    // Maps a visible slot back to the list: page 1, slot 3 gives index 48; slots
                    // past the end of a short last page hold nothing and are ignored by the size
                    // check.
                    val index = (page * itemsPerPage) + slotIndex
                    if (index < itemList.size) {
                        val factory = class_747({ syncId, inv, _ ->
                            BuyScreenHandler(syncId, inv, itemList[index], costPerQuantity, quantity, page, pageName, itemList)},
                            class_2561.method_43470("Buy Item"))
                        player.method_17355(factory)
                    }
                }
                45 -> {
                    val factory = class_747({ syncId, inv, _ -> ShopScreenHandler(syncId, inv)}, class_2561.method_43470("Shop"))
                    player.method_17355(factory)
                }
                48 -> {
                    if (page > 0) {
                        page--
                        refreshPage()
                    }
                }
                50 -> {
                    // Moves forward only if the next page would start inside the list: with 90
                    // items on page 1, (1+1)*45 = 90 is not below 90, so nothing happens.
                    if ((page + 1) * itemsPerPage < itemList.size) {
                        page++
                        refreshPage()
                    }
                }
                53 -> player.method_7346()
            }
        }
        else {
            super.method_7593(slotIndex, button, actionType, player)
        }
    }

    /**
     * Always returning the empty stack makes shift-clicks move nothing in either direction.
     */
    override fun method_7601(player: class_1657, index: Int): class_1799 {
        return class_1799.field_8037
    }
}
