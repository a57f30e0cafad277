/*
 * Builds a 27-slot chest menu whose slots are all locked buttons and turns clicks on them into
 * bank actions. The constructor swaps every slot for a non-interactive one at the same position,
 * then places close, return and seven withdraw buttons. method_7593 maps clicks in the top 27
 * slots to tryWithdraw with fixed amounts, to closing, or to reopening BankScreenHandler. Clicks
 * elsewhere, or from players that are not class_3222, go to the superclass.
 */
package servergui.modid

import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1707
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_747
import net.minecraft.class_9334

// Withdrawal screen handler: a 3-row chest menu of withdraw buttons
class WithdrawalScreenHandler(
    syncId: Int,
    playerInventory: class_1661
) : class_1707(class_3917.field_17326, syncId, playerInventory, class_1277(27), 3) {
    init {
        val inventory = method_7629()

        // 3x9 locked slots that only act as buttons
        for (i in 0 until 27) {
            // Each slot is rebuilt on the same backing inventory and index, keeping the x and y of
            // the slot it replaces so the layout does not shift.
            val x = this.field_7761[i].field_7873
            val y = this.field_7761[i].field_7872
            this.field_7761[i] = object : class_1735(inventory, i, x, y) {
                // method_7680 and method_7674 return false, so normal slot handling can neither
                // place a stack into these slots nor take one out; the items set below are for
                // display only.
                override fun method_7680(stack: class_1799) = false
                override fun method_7674(player: class_1657) = false
                override fun method_7682() = true
            }
        }

        // Close and return use GuiItems templates; the six fixed-amount buttons are all built from
        // class_1802.field_8407 and differ only by the name set below.
        val closeItem = class_1799(GuiItems.CLOSE_ITEM)
        val returnItem = class_1799(GuiItems.RETURN_ITEM)
        val firstWithdrawItem = class_1799(class_1802.field_8407)
        val secondWithdrawItem = class_1799(class_1802.field_8407)
        val thirdWithdrawItem = class_1799(class_1802.field_8407)
        val fourthWithdrawItem = class_1799(class_1802.field_8407)
        val fifthWithdrawItem = class_1799(class_1802.field_8407)
        val sixthWithdrawItem = class_1799(class_1802.field_8407)
        val lastWithdrawItem = class_1799(GuiItems.LASTWITHDRAW_ITEM)

        // Core GUI
        inventory.method_5447(returnSlot, returnItem)
        inventory.method_5447(cancelSlot, closeItem)

        // Customize items
        firstWithdrawItem.method_57379(class_9334.field_49631, class_2561.method_43470("Withdraw 1 diamond"))
        secondWithdrawItem.method_57379(class_9334.field_49631, class_2561.method_43470("Withdraw 4 diamonds"))
        thirdWithdrawItem.method_57379(class_9334.field_49631, class_2561.method_43470("Withdraw 8 diamonds"))
        fourthWithdrawItem.method_57379(class_9334.field_49631, class_2561.method_43470("Withdraw 16 diamonds"))
        fifthWithdrawItem.method_57379(class_9334.field_49631, class_2561.method_43470("Withdraw 32 diamonds"))
        sixthWithdrawItem.method_57379(class_9334.field_49631, class_2561.method_43470("Withdraw 64 diamonds"))

        // Withdraw buttons
        inventory.method_5447(firstDeposit, firstWithdrawItem)
        inventory.method_5447(secondDeposit, secondWithdrawItem)
        inventory.method_5447(thirdDeposit, thirdWithdrawItem)
        inventory.method_5447(fourthDeposit, fourthWithdrawItem)
        inventory.method_5447(fifthDeposit, fifthWithdrawItem)
        inventory.method_5447(sixthDeposit, sixthWithdrawItem)
        inventory.method_5447(lastDeposit, lastWithdrawItem)
    }

    override fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {
        // Clicks in 0 to 26 never reach the superclass, so items cannot be picked up or moved in
        // the menu; slots in that range with no button, such as 0, do nothing.
        if (slotIndex in 0..26 && player is class_3222) {
            when (slotIndex) {
                cancelSlot -> player.method_7346() // Cancel - close the screen

                // These amounts must match the labels set in init: 1, 4, 8, 16, 32 and 64.
                firstDeposit -> tryWithdraw(player, 1)
                secondDeposit -> tryWithdraw(player, 4)
                thirdDeposit -> tryWithdraw(player, 8)
                fourthDeposit -> tryWithdraw(player, 16)
                fifthDeposit -> tryWithdraw(player, 32)
                sixthDeposit -> tryWithdraw(player, 64)
                // All-mode withdraws the whole-number part of the balance, one diamond at a time.
                lastDeposit -> tryWithdraw(player, null, isAll = true)

                returnSlot -> {
                    // Opens a new Bank menu in place of this one; BankScreenHandler receives the
                    // new sync id and the player's inventory.
                    val factory = class_747(
                        { syncId, inv, _ -> BankScreenHandler(syncId, inv) },
                        class_2561.method_43470("Bank")
                    )
                    player.method_17355(factory)
                }
            }
        } else {
            super.method_7593(slotIndex, button, actionType, player)
        }
    }

    /**
     * Always returns class_1799.field_8037 without touching any slot, for any index.
     */
    override fun method_7601(player: class_1657, index: Int): class_1799 = class_1799.field_8037
}
