/*
 * A callback that takes a Boolean and does nothing with it.
 */
package app.screen

object BooleanCallback : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {

    }
}
