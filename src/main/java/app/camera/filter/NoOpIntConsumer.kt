/*
 * Integer callback that does nothing with the value it is given.
 */
package app.camera.filter

object NoOpIntConsumer : (Int) -> Unit {
    override fun invoke(integer: Int) {
    }
}
