/*
 * Builds a three-row, 27-slot menu whose slots all refuse insertion and removal, and places three
 * GUI items at cancelSlot, depositSlot and withdrawalSlot. Clicks on those slots are routed in
 * method_7593: the cancel slot calls method_7346 on the player, while deposit and withdrawal open
 * DepositScreenHandler or WithdrawalScreenHandler through a class_747 factory titled "Deposit" or
 * "Withdraw". Clicks outside the 27 menu slots, or by a player who is not a class_3222, fall
 * through to the parent handler, and method_7601 always returns the empty stack, so shift-moves
 * transfer nothing.
 */
package servergui.modid

import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1707
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_747

class BankScreenHandler(syncId: Int, playerInventory: class_1661) : class_1707(
    class_3917.field_17326, syncId, playerInventory, class_1277(27), 3) {

    init {
        val inventory = method_7629()
        // Lock every menu slot so the GUI items can't be inserted or taken
        for (i in 0 until 27) {
            // Each replacement copies field_7873 and field_7872 from the slot the parent
            // constructor created at index i, so only the slot's behaviour changes, not those
            // values.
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
        // Fresh stacks are built from the GuiItems entries and written after the locking loop, so
        // they land in slots that are already locked.
        val closeItem = class_1799(GuiItems.CLOSE_ITEM)
        val depositItem = class_1799(GuiItems.DEPOSIT_ITEM)
        val withdrawalItem = class_1799(GuiItems.WITHDRAWAL_ITEM)
        inventory.method_5447(cancelSlot, closeItem)
        inventory.method_5447(depositSlot, depositItem)
        inventory.method_5447(withdrawalSlot, withdrawalItem)
    }

    override fun method_7593(
        slotIndex: Int,
        button: Int,
        actionType: class_1713,
        player: class_1657
    ) {
        // Any menu-slot click by a class_3222 is consumed here even when the slot holds no button,
        // so empty locked slots do nothing; an index of 27 or more, or a negative one, goes to
        // super.
        if (slotIndex in 0..<27 && player is class_3222) {
            when (slotIndex) {
                cancelSlot -> player.method_7346()
                depositSlot -> {
                    val factory = class_747({ syncId, inv, _ ->
                        DepositScreenHandler(syncId, inv)}, class_2561.method_43470("Deposit"))
                    player.method_17355(factory)
                }
                withdrawalSlot -> {
                    val factory = class_747({ syncId, inv, _ ->
                        WithdrawalScreenHandler(syncId, inv)}, class_2561.method_43470("Withdraw"))
                    player.method_17355(factory)
                }
            }
        }
        else {
            super.method_7593(slotIndex, button, actionType, player)
        }
    }

    override fun method_7601(player: class_1657, index: Int): class_1799 {
        return class_1799.field_8037
    }
}
