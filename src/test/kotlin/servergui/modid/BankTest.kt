/*
 * Exercises the bank menus through the test host. Each test opens /bank as a player, clicks slots,
 * and checks the diamonds held, the live balance, the balance last saved and the last message. In
 * the bank menu, 11 opens deposit, 15 opens withdraw and 26 closes. In deposit and withdraw, 18
 * returns to the bank, and in deposit 26 closes. The assertions fix the amounts: deposit slot 11
 * takes 4 diamonds, 13 takes 16 and 16 takes all of them. Withdraw slot 11 pays 4, and 16 pays as
 * many as the balance and the inventory allow.
 */
package servergui.modid

import java.math.BigDecimal
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import net.minecraft.class_1802
import net.minecraft.server.MinecraftServer

class BankTest {
    @Test
    fun `bank menus open, return to the bank and close`() {
        val player = playerIn("/bank")
        assertEquals(listOf(GuiItems.DEPOSIT_ITEM, GuiItems.WITHDRAWAL_ITEM, GuiItems.CLOSE_ITEM), listOf(11, 15, 26).map { stackAt(player, it).method_7909() })
        for ((slot, title) in listOf(11 to "Deposit", 15 to "Withdraw")) {
            server.click(player, slot)
            assertEquals(title, player.title?.string)
            server.click(player, 18)
            assertEquals("Bank", player.title?.string)
        }
        server.click(player, 11)
        server.click(player, 26)
        assertNull(player.field_7512)
    }

    @Test
    fun `deposit takes the diamonds and credits a dollar each`() {
        val player = playerIn("/bank", 11)
        give(player, class_1802.field_8477, 64)
        server.click(player, 13)
        assertEquals(48, countDiamonds(player))
        assertEquals(16, balance(player))
        // The saved balance already equals the balance right after the deposit, so each deposit
        // saves the account.
        assertEquals(16, saved(player))
        assertEquals("§aDeposited 16 §adiamonds. You received $16", lastMessage(player))
        server.click(player, 16)
        assertEquals(0, countDiamonds(player))
        assertEquals(64, saved(player))
    }

    @Test
    fun `deposit refuses more diamonds than the inventory holds, all of none, and gives back what the account refuses`() {
        val player = playerIn("/bank", 11)
        give(player, class_1802.field_8477, 3)
        // Slot 11 asks for 4 diamonds, one more than the player holds, and nothing moves.
        server.click(player, 11)
        assertEquals("§cYou need 4 diamonds to deposit!", lastMessage(player))
        assertEquals(3, countDiamonds(player))
        assertEquals(0, balance(player))
        val empty = playerIn("/bank", 11, 16)
        assertEquals("§cYou have no diamonds to deposit!", lastMessage(empty))
        // Depositing all 3 would pass the new 2-dollar cap, so the account refuses and the
        // diamonds come back.
        account(player).maxBalance = BigDecimal.valueOf(2)
        server.click(player, 16)
        assertEquals("§cTransaction failed", lastMessage(player))
        assertEquals(3, countDiamonds(player))
        assertEquals(0, balance(player))
    }

    @Test
    fun `withdraw pays out diamonds and charges a dollar each`() {
        val player = playerIn("/bank", 15)
        fund(player, 20)
        // Slot 11 turns 4 of the 20 dollars into 4 diamonds, leaving 16, and that balance is
        // already saved.
        server.click(player, 11)
        assertEquals(4, countDiamonds(player))
        assertEquals(16, saved(player))
        assertEquals("§aWithdrew $4 and added 4 diamonds", lastMessage(player))
        server.click(player, 16)
        assertEquals(20, countDiamonds(player))
        assertEquals(0, balance(player))
    }

    @Test
    fun `withdraw refuses too little balance and a full inventory, and all stops when the inventory fills`() {
        val player = playerIn("/bank", 15)
        fund(player, 16)
        server.click(player, 15)
        assertEquals("§cNot enough balance", lastMessage(player))
        // Room for 4 diamonds: 35 slots of blocks and one of 60 diamonds.
        give(player, class_1802.field_8407, 35 * 64)
        give(player, class_1802.field_8477, 60)
        // Slot 13 asks for more than the 4 diamonds that fit, so nothing is charged.
        server.click(player, 13)
        assertEquals("§cNot enough space in inventory", lastMessage(player))
        assertEquals(60, countDiamonds(player))
        assertEquals(16, balance(player))
        // Slot 16 stops at the 4 that fit: 60 + 4 = 64 diamonds and 16 − 4 = 12 dollars.
        server.click(player, 16)
        assertEquals("§aWithdrew $4 and added 4 diamonds", lastMessage(player))
        assertEquals(64, countDiamonds(player))
        assertEquals(12, balance(player))
        server.click(player, 16)
        assertEquals("§cNot enough space in inventory", lastMessage(player))
        assertEquals(12, balance(player))
        playerIn("/bank", 15, 16).let { assertEquals("§cNot enough balance", lastMessage(it)) }
    }

    @Test
    fun `accounts are saved when a player leaves and when the server stops`() {
        val leaving = server.connect()
        fund(leaving, 5)
        server.disconnect(leaving)
        assertEquals(5, saved(leaving))

        // This second server is separate from the shared one, so stopping it leaves the other
        // tests' server running. The economy service is one instance for both.
        val stopping = MinecraftServer()
        val online = List(2) { stopping.connect() }
        online.forEachIndexed { i, player -> fund(player, i + 3) }
        stopping.stop()
        assertEquals(listOf(3, 4), online.map { saved(it) })
    }
}
