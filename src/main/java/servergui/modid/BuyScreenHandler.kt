/*
 * Builds a 27-slot shop menu for buying one chosen item in steps, where each step adds a fixed
 * quantity and a fixed cost. The constructor replaces every menu slot with a display-only copy and
 * lays out the buttons: remove steps of ×4 down to ×1 in slots 9–12, the item in 13, add steps of
 * ×1 to ×4 in 14–17, plus return and confirm. Each click changes the running purchaseAmount and
 * price together, then rebuilds all eight buttons so their names and lore match the new totals.
 * Confirm hands the totals to tryPurchase, and return reopens BlockScreenHandler on the page the
 * player came from.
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
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_747
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * The menu's own inventory is a fresh 27-slot class_1277, so an order never survives reopening.
 * pageName, itemList and page are kept only to rebuild the previous screen on return.
 */
class BuyScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    chosenItem: class_1792,
    costPerQuantity: Int,
    quantity: Int,
    page: Int,
    val pageName: class_2561,
    val itemList: List<class_1792>
) : class_1707(class_3917.field_17326, syncId, playerInventory, class_1277(27), 3) {

    /**
     * Both totals start at 0 and every click moves them by the same multiplier, so after n net
     * steps purchaseAmount is n × purchaseStage and price is n × priceStage.
     */
    var purchaseAmount = 0
    /**
     * Units added or removed by a ×1 step, taken from quantity.
     */
    var purchaseStage = 0

    var price = 0
    /**
     * Cost of a ×1 step, taken from costPerQuantity.
     */
    var priceStage = 0

    var item: class_1792
    /**
     * Passed back to BlockScreenHandler so the return button lands on the same page.
     */
    var currentPage = 0

    init {
        purchaseStage = quantity
        priceStage = costPerQuantity
        item = chosenItem
        currentPage = page

        val inventory = method_7629()

        // Menu slots are display-only: nothing can be inserted or taken
        for (i in 0 until 27) {
            // Each replacement keeps the original slot's position fields, so the three-row layout
            // is unchanged and only the insert and take rules differ.
            field_7761[i] = object : class_1735(inventory, i, field_7761[i].field_7873, field_7761[i].field_7872) {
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

        val returnItem = class_1799(GuiItems.RETURN_ITEM)
        val confirmItem = class_1799(GuiItems.CONFIRM_ITEM)

        // The first buttons show price and quantity 0 because no step has been taken yet. Labels
        // use the multiplied step: with quantity 16, slot 16 reads "Click to add 48".
        inventory.method_5447(14, createPurchaseButton(purchaseStage, price, purchaseAmount))
        inventory.method_5447(15, createPurchaseButton(purchaseStage * 2, price, purchaseAmount))
        inventory.method_5447(16, createPurchaseButton(purchaseStage * 3, price, purchaseAmount))
        inventory.method_5447(17, createPurchaseButton(purchaseStage * 4, price, purchaseAmount))

        // The remove buttons mirror the add buttons in reverse order, so the ×4 step sits furthest
        // left at slot 9.
        inventory.method_5447(12, createRemoveButton(purchaseStage, price, purchaseAmount))
        inventory.method_5447(11, createRemoveButton(purchaseStage * 2, price, purchaseAmount))
        inventory.method_5447(10, createRemoveButton(purchaseStage * 3, price, purchaseAmount))
        inventory.method_5447(9, createRemoveButton(purchaseStage * 4, price, purchaseAmount))

        inventory.method_5447(returnSlot, returnItem)
        inventory.method_5447(26, confirmItem)
        inventory.method_5447(13, class_1799(chosenItem))
    }

    /**
     * displayAmount becomes the button name, while the lore carries the running order totals
     * rather than this button's step. All four add buttons use the same class_1802.field_19057
     * stack.
     */
    fun createPurchaseButton(displayAmount: Int, price: Int, quantity: Int): class_1799 {
        val button = class_1799(class_1802.field_19057)
        button.method_57379(
            class_9334.field_49631,
            class_2561.method_43470("Click to add $displayAmount")
        )
        button.method_57379(
            class_9334.field_49632,
            class_9290(listOf(
                class_2561.method_43470("Price: ${price}$").method_27692(class_124.field_1075),
                class_2561.method_43470("Quantity: ${quantity}").method_27692(class_124.field_1075)
            ))
        )
        return button
    }

    /**
     * Same layout as createPurchaseButton, but on class_1802.field_19058 with a "remove" label.
     * The two kinds differ only by item and name.
     */
    fun createRemoveButton(displayAmount: Int, price: Int, quantity: Int): class_1799 {
        val button = class_1799(class_1802.field_19058)
        button.method_57379(
            class_9334.field_49631,
            class_2561.method_43470("Click to remove $displayAmount")
        )
        button.method_57379(
            class_9334.field_49632,
            class_9290(listOf(
                class_2561.method_43470("Price: ${price}$").method_27692(class_124.field_1075),
                class_2561.method_43470("Quantity: ${quantity}").method_27692(class_124.field_1075)
            ))
        )
        return button
    }

    /**
     * Handles clicks on the 27 menu slots made by a class_3222. Any other click goes to super.
     */
    override fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {
        if (slotIndex in 0..26 && player is class_3222) {
            when (slotIndex) {
                9 -> {
                    // Removal is refused when it would take price below 0. For example, with
                    // priceStage 5 and price 15, slot 9 needs 20 and only sends the message, while
                    // slot 12 leaves price at 10. The check looks at price only, and
                    // purchaseAmount drops by the matching multiple of purchaseStage.
                    if (price - (priceStage * 4) >= 0) {
                        purchaseAmount -= purchaseStage * 4
                        price -= priceStage * 4
                    } else {
                        player.method_43496(class_2561.method_43470("§cQuantity will go below 0!"))
                    }
                }
                10 -> {
                    if (price - (priceStage * 3) >= 0) {
                        purchaseAmount -= purchaseStage * 3
                        price -= priceStage * 3
                    } else {
                        player.method_43496(class_2561.method_43470("§cQuantity will go below 0!"))
                    }
                }
                11 -> {
                    if (price - (priceStage * 2) >= 0) {
                        purchaseAmount -= purchaseStage * 2
                        price -= priceStage * 2
                    } else {
                        player.method_43496(class_2561.method_43470("§cQuantity will go below 0!"))
                    }
                }
                12 -> {
                    if (price - priceStage >= 0) {
                        purchaseAmount -= purchaseStage
                        price -= priceStage
                    } else {
                        player.method_43496(class_2561.method_43470("§cQuantity will go below 0!"))
                    }
                }
                // Additions have no upper bound: slot 14+k−1 adds k × purchaseStage units and k ×
                // priceStage cost.
                14 -> {
                    purchaseAmount += purchaseStage
                    price += priceStage
                }
                15 -> {
                    purchaseAmount += purchaseStage * 2
                    price += priceStage * 2
                }
                16 -> {
                    purchaseAmount += purchaseStage * 3
                    price += priceStage * 3
                }
                17 -> {
                    purchaseAmount += purchaseStage * 4
                    price += priceStage * 4
                }
                // Builds a new BlockScreenHandler from the same stage values, page name, item list
                // and page. The current order totals are not carried over.
                returnSlot -> {
                    val factory = class_747(
                        { syncId, inv, _ -> BlockScreenHandler(syncId, inv, priceStage, purchaseStage, pageName, itemList, currentPage) },
                        pageName)
                    player.method_17355(factory)
                }
                // The totals go to tryPurchase only when price is positive, and they are not reset
                // here after the call.
                26 -> {
                    if (price > 0) {
                        tryPurchase(player, price, item, purchaseAmount)
                    } else {
                        player.method_43496(class_2561.method_43470("§cYour purchase order is empty!"))
                    }
                }
            }

            // Every click in 0–26 reaches this rebuild, including clicks on the item or on empty
            // slots. All eight buttons are rebuilt from the new totals, and method_7623 is then
            // called once.
            val inventory = method_7629()

            inventory.method_5447(14, createPurchaseButton(purchaseStage, price, purchaseAmount))
            inventory.method_5447(15, createPurchaseButton(purchaseStage * 2, price, purchaseAmount))
            inventory.method_5447(16, createPurchaseButton(purchaseStage * 3, price, purchaseAmount))
            inventory.method_5447(17, createPurchaseButton(purchaseStage * 4, price, purchaseAmount))

            inventory.method_5447(12, createRemoveButton(purchaseStage, price, purchaseAmount))
            inventory.method_5447(11, createRemoveButton(purchaseStage * 2, price, purchaseAmount))
            inventory.method_5447(10, createRemoveButton(purchaseStage * 3, price, purchaseAmount))
            inventory.method_5447(9, createRemoveButton(purchaseStage * 4, price, purchaseAmount))

            method_7623()
        } else {
            super.method_7593(slotIndex, button, actionType, player)
        }
    }

    /**
     * Returns class_1799.field_8037 for every index, so a shift-click moves nothing between the
     * menu and the player's inventory.
     */
    override fun method_7601(player: class_1657, index: Int): class_1799 {
        return class_1799.field_8037
    }
}
