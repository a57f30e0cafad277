// Plain stand-in for Minecraft 1.21's text (class_2561) and formatting codes (class_124): a literal
// string with an optional colour, no translation or styling beyond that.
package net.minecraft

enum class class_124(private val code: Char) {
    field_1060('a'), field_1075('b'), field_1080('7');

    override fun toString() = "§$code"
}

class class_2561(val string: String) {
    var formatting: class_124? = null

    fun method_27692(formatting: class_124): class_2561 = apply { this.formatting = formatting }

    override fun toString() = "${formatting ?: ""}$string"

    companion object {
        fun method_43470(string: String) = class_2561(string)
    }
}
