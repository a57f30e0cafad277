/*
 * Moves diamonds between a player's inventory and an Impactor economy account at one currency unit
 * per diamond, and sells item stacks for a price. tryDeposit takes the diamonds out first and
 * credits the account later, in the async account callback. tryWithdraw and tryPurchase do all
 * their work inside that callback: they insert items, withdraw money, and undo one side when the
 * other fails. The three inventory helpers are shared by these flows, and the slot constants name
 * the chest-menu positions the screen handlers use for their buttons.
 */
package servergui.modid

import java.math.BigDecimal
import net.impactdev.impactor.api.economy.EconomyService
import net.impactdev.impactor.api.economy.transactions.details.EconomyResultType
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * Slot indices in a 27-slot (3x9) chest menu: 18 and 26 are the left and right ends of the bottom
 * row, and firstDeposit through lastDeposit (10 to 16) are the seven inner slots of the middle
 * row.
 */
const val cancelSlot = 26
/**
 * depositSlot and withdrawalSlot hold the same numbers as secondDeposit and sixthDeposit, so a
 * menu that places both sets shares those two slots.
 */
const val depositSlot = 11
const val withdrawalSlot = 15
const val returnSlot = 18
const val firstDeposit = 10
const val secondDeposit = 11
const val thirdDeposit = 12
const val fourthDeposit = 13
const val fifthDeposit = 14
const val sixthDeposit = 15
const val lastDeposit = 16

// Extension function to convert Adventure Component to Minecraft Text
fun Component.toText(): class_2561 {
    // The Component goes through a legacy section-code string, so only the colours and styles that
    // string can carry reach the returned text.
    val serialized = LegacyComponentSerializer.legacySection().serialize(this)
    return class_2561.method_43470(serialized)
}

// Helper function to remove diamonds from player inventory
fun removeDiamonds(player: class_3222, amount: Int): Boolean {
    val inventory = player.method_31548()
    // Slots are drained in index order, each giving the smaller of its count and what is still
    // owed; for amount 10 with stacks of 6 and 64, the first gives 6, the second gives 4, and true
    // is returned.
    var remaining = amount

    for (i in 0 until inventory.method_5439()) {
        val stack = inventory.method_5438(i)
        if (stack.method_7909() == class_1802.field_8477) { // DIAMOND item
            val toRemove = kotlin.math.min(stack.method_7947(), remaining)
            stack.method_7934(toRemove)
            remaining -= toRemove

            // An amount of 0 or less returns true at the first diamond stack without taking any;
            // with no diamond stack at all, false comes back whatever the amount.
            if (remaining <= 0) {
                return true // Successfully removed all diamonds
            }
        }
    }

    // Reaching here means every diamond found was already taken, so a false result leaves the
    // inventory without the diamonds it did have.
    return false // Not enough diamonds in inventory
}

// Helper function to remove all diamonds from player inventory
fun removeAllDiamonds(player: class_3222): Int {
    val inventory = player.method_31548()
    var removed = 0

    for (i in 0 until inventory.method_5439()) {
        val stack = inventory.method_5438(i)
        if (stack.method_7909() == class_1802.field_8477) { // DIAMOND item
            // The count is added before the stack is emptied, since it would read 0 afterwards.
            removed += stack.method_7947()
            stack.method_7934(stack.method_7947())
        }
    }

    return removed
}

// Helper function to count diamonds in player inventory
fun countDiamonds(player: class_3222): Int {
    val inventory = player.method_31548()
    // tryDeposit relies on this total to decide whether removeDiamonds can cover the requested
    // amount.
    return inventory.field_7547.sumOf {
        if (it.method_7909() == class_1802.field_8477) it.method_7947() else 0
    }
}

// Helper function to deposit diamonds
fun tryDeposit(player: class_3222, diamondAmount: Int?, isAll: Boolean = false) {
    val economy = EconomyService.instance()

    // Diamonds leave the inventory before the account call completes; a failed deposit gives them
    // back.
    val removed = if (isAll) {
        val removed = removeAllDiamonds(player)
        // Zero means there were no diamonds, so nothing is credited.
        if (removed <= 0) {
            player.method_43496(class_2561.method_43470("§cYou have no diamonds to deposit!"))
            return
        }
        removed
    } else {
        // A null amount outside all-mode ends the call with no message.
        if (diamondAmount == null) return

        // Check if player has enough diamonds
        val playerDiamonds = countDiamonds(player)
        if (playerDiamonds < diamondAmount) {
            player.method_43496(class_2561.method_43470("§cYou need $diamondAmount ${if (diamondAmount == 1) "diamond" else "diamonds"} to deposit!"))
            return
        }

        // Remove diamonds from player
        if (!removeDiamonds(player, diamondAmount)) {
            player.method_43496(class_2561.method_43470("§cAn error occurred while removing diamonds."))
            return
        }
        diamondAmount
    }

    // The credit runs in the account future's callback, after this method has returned; the count
    // removed is the amount credited, so 16 diamonds give 16.
    economy.account(player.method_5667()).thenAccept { account ->
        val transaction = account.deposit(BigDecimal.valueOf(removed.toLong()))
        if (transaction.result() != EconomyResultType.SUCCESS) {
            // Gives the removed diamonds back as one new stack of that count.
            player.method_31548().method_7394(class_1799(class_1802.field_8477, removed))
            player.method_43496(class_2561.method_43470("§cTransaction failed"))
            return@thenAccept
        }
        // Only a successful deposit is saved.
        economy.save(account)

        val diamondWord = if (removed == 1) "§adiamond" else "§adiamonds"
        val message = if (isAll) {
            // The dollar sign is escaped so it prints before the number, as in "You received $16".
            class_2561.method_43470("§aDeposited all your $diamondWord ($removed). You received \$$removed")
        } else {
            class_2561.method_43470("§aDeposited $removed $diamondWord. You received \$$removed")
        }
        player.method_43496(message)
    }
}

// Helper function to withdraw diamonds
fun tryWithdraw(player: class_3222, amount: Int?, isAll: Boolean = false) {
    val economy = EconomyService.instance()
    // Unlike tryDeposit, the account is looked up for the primary currency explicitly.
    val currency = economy.currencies().primary()

    economy.account(currency, player.method_5667()).thenAccept { account ->
        if (isAll) {
            // Withdraw all diamonds from balance
            val balance = account.balance().toInt()
            if (balance <= 0) {
                player.method_43496(class_2561.method_43470("§cNot enough balance"))
                return@thenAccept
            }

            var diamondsAdded = 0
            // Each step inserts one diamond, then withdraws one unit and saves, so the loop stops
            // at the first diamond that does not fit or the first refused withdrawal, and
            // diamondsAdded counts completed pairs.
            for (i in 1..balance) {
                val success = player.method_31548().method_7394(class_1799(class_1802.field_8477))
                if (!success) break

                val transaction = account.withdraw(BigDecimal.ONE)
                if (transaction.result() != EconomyResultType.SUCCESS) break

                diamondsAdded++
                economy.save(account)
            }

            if (diamondsAdded == 0) {
                player.method_43496(class_2561.method_43470("§cNot enough space in inventory"))
            } else {
                val word = if (diamondsAdded == 1) "diamond" else "diamonds"
                player.method_43496(class_2561.method_43470("§aWithdrew \$$diamondsAdded and added $diamondsAdded $word"))
            }
        } else {
            // Withdraw specific amount
            if (amount == null || account.balance().compareTo(BigDecimal.valueOf(amount.toLong())) < 0) {
                player.method_43496(class_2561.method_43470("§cNot enough balance"))
                return@thenAccept
            }

            // Add diamonds to player inventory; what does not fit stays in the stack
            val diamonds = class_1799(class_1802.field_8477, amount)
            // Success needs both a true result and an empty leftover stack; after a partial fit
            // the diamonds that did not fit stay counted in diamonds.
            val success = player.method_31548().method_7394(diamonds) && diamonds.method_7960()

            if (success) {
                // Only withdraw from account if diamonds were successfully added
                val transaction = account.withdraw(BigDecimal.valueOf(amount.toLong()))
                if (transaction.result() == EconomyResultType.SUCCESS) {
                    economy.save(account)
                    val word = if (amount == 1) "diamond" else "diamonds"
                    player.method_43496(class_2561.method_43470("§aWithdrew \$$amount and added $amount $word"))
                } else {
                    player.method_43496(class_2561.method_43470("§cTransaction failed"))
                }
            } else {
                // Takes back the diamonds that did fit, as none are charged
                removeDiamonds(player, amount - diamonds.method_7947())
                player.method_43496(class_2561.method_43470("§cNot enough space in inventory"))
            }
        }
    }
}

// Helper function to purchase items
fun tryPurchase(player: class_3222, price: Int, chosenItem: class_1792, quantity: Int) {
    val economy = EconomyService.instance()
    val currency = economy.currencies().primary()

    economy.account(currency, player.method_5667()).thenAccept { account ->
        if (account.balance().compareTo(BigDecimal.valueOf(price.toLong())) >= 0) {
            val transaction = account.withdraw(BigDecimal.valueOf(price.toLong()))
            if (transaction.result() == EconomyResultType.SUCCESS) {
                economy.save(account)
                // Money is taken before the item is given; on a failed insert the items that did fit
                // are taken back and the same price is deposited back.
                val stack = class_1799(chosenItem, quantity)
                // As in tryWithdraw, a partial fit counts as failure, and the leftover stays in
                // stack.
                val success = player.method_31548().method_7394(stack) && stack.method_7960()
                if (success) {
                    player.method_43496(class_2561.method_43470("§aPurchased $quantity ${chosenItem.method_7848().string} for \$$price"))
                } else {
                    // Refund if inventory is full
                    var takeBack = quantity - stack.method_7947()
                    for (slot in player.method_31548().field_7547) {
                        // Only slots that method_31577 matches against the leftover stack give
                        // items back, drained in list order until takeBack reaches 0.
                        if (takeBack > 0 && class_1799.method_31577(slot, stack)) {
                            val toRemove = kotlin.math.min(slot.method_7947(), takeBack)
                            slot.method_7934(toRemove)
                            takeBack -= toRemove
                        }
                    }
                    player.method_43496(class_2561.method_43470("§cNot enough space in inventory"))
                    account.deposit(BigDecimal.valueOf(price.toLong()))
                    economy.save(account)
                }
            } else {
                // Reached when the balance sufficed but the withdrawal itself was refused.
                player.method_43496(class_2561.method_43470("§cTransaction failed"))
            }
        } else {
            player.method_43496(class_2561.method_43470("§cNot enough balance"))
        }
    }
}
