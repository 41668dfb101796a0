/*
 * Invokable wrapper that asks the repository to load one fixed page.
 */
package app.chat

class PageLoadCoroutine(
    private val repository: TemporaryMessageRepository,
    private val page: Int
) {
    operator fun invoke() {
        repository.loadPage(page)
    }
}
