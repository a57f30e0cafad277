/*
 * Shows a 27-slot deposit menu whose buttons call tryDeposit with fixed amounts, next to return
 * and close buttons. The constructor swaps every slot for a display-only copy. It then places
 * seven stacks of the same item, differing only by name, at the firstDeposit to lastDeposit
 * positions. Clicks on the menu by a class_3222 are routed by slot to tryDeposit, to a fresh
 * BankScreenHandler or to method_7346. The menu holds no state of its own, so nothing is redrawn
 * after a click.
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

/**
 * Takes only syncId and the player inventory, so each opening starts from a new, empty class_1277.
 */
class DepositScreenHandler (
    syncId: Int,
    playerInventory: class_1661
) : class_1707(class_3917.field_17326, syncId, playerInventory, class_1277(27), 3) {


    init {
        val customInventory = method_7629()

        // Menu slots are display-only: nothing can be inserted or taken
        for (i in 0 until 27) {
            // Keeps the original slot's position fields, so only the insert and take rules change.
            field_7761[i] = object : class_1735(customInventory, i, field_7761[i].field_7873, field_7761[i].field_7872) {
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
        // Each button needs its own class_1802.field_8407 stack because each one gets a different
        // name below.
        val firstDepositItem = class_1799(class_1802.field_8407)
        val secondDepositItem = class_1799(class_1802.field_8407)
        val thirdDepositItem = class_1799(class_1802.field_8407)
        val fourthDepositItem = class_1799(class_1802.field_8407)
        val fifthDepositItem = class_1799(class_1802.field_8407)
        val sixthDepositItem = class_1799(class_1802.field_8407)
        val lastDepositItem = class_1799(class_1802.field_8407)

        customInventory.method_5447(returnSlot, returnItem)
        customInventory.method_5447(cancelSlot, closeItem)

        firstDepositItem.method_57379(class_9334.field_49631, class_2561.method_43470("Deposit 1 diamond"))
        secondDepositItem.method_57379(class_9334.field_49631, class_2561.method_43470("Deposit 4 diamonds"))
        thirdDepositItem.method_57379(class_9334.field_49631, class_2561.method_43470("Deposit 8 diamonds"))
        fourthDepositItem.method_57379(class_9334.field_49631, class_2561.method_43470("Deposit 16 diamonds"))
        fifthDepositItem.method_57379(class_9334.field_49631, class_2561.method_43470("Deposit 32 diamonds"))
        sixthDepositItem.method_57379(class_9334.field_49631, class_2561.method_43470("Deposit 64 diamonds"))
        lastDepositItem.method_57379(class_9334.field_49631, class_2561.method_43470("Deposit all diamonds"))

        customInventory.method_5447(firstDeposit, firstDepositItem)
        customInventory.method_5447(secondDeposit, secondDepositItem)
        customInventory.method_5447(thirdDeposit, thirdDepositItem)
        customInventory.method_5447(fourthDeposit, fourthDepositItem)
        customInventory.method_5447(fifthDeposit, fifthDepositItem)
        customInventory.method_5447(sixthDeposit, sixthDepositItem)
        customInventory.method_5447(lastDeposit, lastDepositItem)
    }

    /**
     * Clicks outside 0–26, such as the player's own inventory rows, or clicks by any other player
     * type fall through to super.
     */
    override fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {
        if (slotIndex in 0..26 && player is class_3222) {
            when (slotIndex) {
                // The amounts passed to tryDeposit match the button names: 1, 4, 8, 16, 32 and 64.
                // Clicks on slots without a branch do nothing.
                firstDeposit -> {
                    tryDeposit(player, 1)
                }
                secondDeposit -> {
                    tryDeposit(player, 4)
                }
                thirdDeposit -> {
                    tryDeposit(player, 8)
                }
                fourthDeposit -> {
                    tryDeposit(player, 16)
                }
                fifthDeposit -> {
                    tryDeposit(player, 32)
                }
                sixthDeposit -> {
                    tryDeposit(player, 64)
                }
                // The "all" button passes a null amount and true as the third argument instead of
                // a count.
                lastDeposit -> {
                    tryDeposit(player, null, true)
                }
                // Going back builds a new BankScreenHandler titled "Bank" rather than reusing an
                // earlier one.
                returnSlot -> {
                    val factory = class_747(
                        { syncId, inv, _ -> BankScreenHandler(syncId, inv) },
                        class_2561.method_43470("Bank"))
                    player.method_17355(factory)
                }
                // method_7346 is called on the player directly, and no message is sent.
                cancelSlot -> player.method_7346()
            }
        } else {
            super.method_7593(slotIndex, button, actionType, player)
        }
    }

    /**
     * Returns class_1799.field_8037 for every index, so a shift-click transfers nothing in or out
     * of this menu.
     */
    override fun method_7601(player: class_1657, index: Int): class_1799 {
        return class_1799.field_8037
    }
}
