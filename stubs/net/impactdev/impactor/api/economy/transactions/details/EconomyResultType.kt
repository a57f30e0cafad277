// Small working replacement for the economy mod's transaction result, written from the mod's calls.
package net.impactdev.impactor.api.economy.transactions.details

enum class EconomyResultType { SUCCESS, NOT_ENOUGH_FUNDS, ABOVE_MAX_BALANCE }
