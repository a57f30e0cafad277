// Plain stand-in for Brigadier's command dispatcher, as far as the mod's literal commands use it. In
// Brigadier, LiteralArgumentBuilder and CommandContext live in the builder and context packages.
package com.mojang.brigadier

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandContext<S>(val source: S)

class LiteralArgumentBuilder<S>(val literal: String) {
    var command: Command<S>? = null

    fun executes(command: Command<S>) = apply { this.command = command }
}

class CommandDispatcher<S> {
    private val literals = mutableMapOf<String, LiteralArgumentBuilder<S>>()

    fun register(command: LiteralArgumentBuilder<S>) { literals[command.literal] = command }

    fun execute(input: String, source: S): Int {
        // Unknown input throws IllegalArgumentException here; Brigadier throws
        // CommandSyntaxException.
        val command = literals[input]?.command ?: throw IllegalArgumentException("Unknown or incomplete command: $input")
        return command.run(CommandContext(source))
    }
}
