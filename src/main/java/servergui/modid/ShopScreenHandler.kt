/*
 * Builds the shop's first menu as a 3-row chest menu over its own 27-slot inventory. The
 * constructor locks every menu slot, then places a category button at 13 and the close item.
 * Clicks by a server player on menu slots are handled here: the close slot closes the player's
 * menu, and 13 opens a Blocks menu over every registered block item. All other clicks go to the
 * base class, and shift-clicks never move anything.
 */
package servergui.modid

import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1707
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1747
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_747
import net.minecraft.class_7923
import net.minecraft.class_9334

/**
 * Shop menu: a 27-slot, 3-row chest menu whose category button at 13 opens the item pages; close at
 * 26.
 */
class ShopScreenHandler(syncId: Int, playerInventory: class_1661) : class_1707(
    class_3917.field_17326, syncId, playerInventory, class_1277(27), 3) {

    init {
        val inventory = method_7629()
        // Lock every menu slot so the GUI items can't be inserted or taken
        for (i in 0 until 27) {
            // Each replacement keeps the old slot's index and screen position. Refusing inserts
            // and takes here is what holds the buttons in place.
            field_7761[i] = object : class_1735(inventory, i, field_7761[i].field_7873, field_7761[i].field_7872) {
                override fun method_7680(stack: class_1799) = false
                override fun method_7674(player: class_1657) = false
                override fun method_7682() = true
            }
        }
        val blocksItem = class_1799(class_1802.field_8407)
        blocksItem.method_57379(class_9334.field_49631, class_2561.method_43470("Blocks"))
        inventory.method_5447(13, blocksItem)
        inventory.method_5447(cancelSlot, class_1799(GuiItems.CLOSE_ITEM))
    }

    override fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {
        // Slots 27 and up are the player's own 36 inventory slots, which keep the base behaviour.
        // A click on any other menu slot does nothing.
        if (slotIndex in 0..<27 && player is class_3222) {
            when (slotIndex) {
                cancelSlot -> player.method_7346()
                13 -> {
                    // Every block item in the item registry, in registry order, at $1 per 16 items.
                    val blocks = class_7923.field_41178.filterIsInstance<class_1747>()
                    val factory = class_747({ syncId, inv, _ ->
                        BlockScreenHandler(syncId, inv, 1, 16, class_2561.method_43470("Blocks"), blocks)},
                        class_2561.method_43470("Blocks"))
                    player.method_17355(factory)
                }
            }
        } else {
            super.method_7593(slotIndex, button, actionType, player)
        }
    }

    /**
     * Returning the empty stack for every index means shift-clicks move nothing, whether in the
     * menu or in the player's rows.
     */
    override fun method_7601(player: class_1657, index: Int): class_1799 = class_1799.field_8037
}
