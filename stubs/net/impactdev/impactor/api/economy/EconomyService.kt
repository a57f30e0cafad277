// Small working replacement for the economy mod's API, written from the mod's calls: one primary currency,
// one account per player UUID that starts at 0, may be given a maximum balance and is kept while the server
// runs, and save() recording the balance that each account was saved with. In the economy mod, the classes
// beside EconomyService live in packages of their own.
package net.impactdev.impactor.api.economy

import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import net.impactdev.impactor.api.economy.transactions.details.EconomyResultType

class Currency

class CurrencyProvider(private val primary: Currency) {
    fun primary() = primary
}

class EconomyTransaction(private val result: EconomyResultType) {
    fun result() = result
}

class Account(val owner: UUID) {
    private var balance = BigDecimal.ZERO
    var maxBalance: BigDecimal? = null

    fun balance(): BigDecimal = balance

    /** Refuses, changing nothing, when the balance would pass maxBalance. */
    fun deposit(amount: BigDecimal): EconomyTransaction {
        if (maxBalance?.let { balance + amount > it } == true) return EconomyTransaction(EconomyResultType.ABOVE_MAX_BALANCE)
        balance += amount
        return EconomyTransaction(EconomyResultType.SUCCESS)
    }

    /** Refuses, changing nothing, when the balance is short. */
    fun withdraw(amount: BigDecimal): EconomyTransaction {
        if (balance < amount) return EconomyTransaction(EconomyResultType.NOT_ENOUGH_FUNDS)
        balance -= amount
        return EconomyTransaction(EconomyResultType.SUCCESS)
    }
}

class EconomyService private constructor() {
    private val currencies = CurrencyProvider(Currency())
    private val accounts = ConcurrentHashMap<UUID, Account>()

    /** The balance each account had when it was last saved, by owner. */
    val saved = ConcurrentHashMap<UUID, BigDecimal>()

    fun currencies() = currencies

    fun account(uuid: UUID) = account(currencies.primary(), uuid)

    fun account(currency: Currency, uuid: UUID): CompletableFuture<Account> =
        CompletableFuture.completedFuture(accounts.computeIfAbsent(uuid) { Account(it) })

    fun save(account: Account): CompletableFuture<Void?> {
        saved[account.owner] = account.balance()
        return CompletableFuture.completedFuture(null)
    }

    companion object {
        private val instance = EconomyService()

        fun instance() = instance
    }
}
