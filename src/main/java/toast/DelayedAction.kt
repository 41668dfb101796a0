package toast

// action 0 fades the toast out, 1 shows it and schedules hiding, any other value takes it off the screen
class DelayedAction(private val owner: ToastView, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // The fade lasts 300 ms, then action 2 falls to the else branch and removes the toast.
            0 -> owner.view
                .animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(DelayedAction(owner, 2))
                .start()
            1 -> {
                owner.view.alpha = 1f
                // The fade-out starts 4.5 s after showing.
                owner.handler.postDelayed(
                    owner.hideRunnable,
                    4500
                )
            }
            else -> owner.parent.removeView(owner.view)
        }
    }
}
