/*
 * Maps an intent data URL carrying a "?conversation=" query to one of a fixed list of prompt
 * texts. Each instance builds the ordered list of key/text pairs once. When an intent arrives, the
 * handler takes the first pair whose key occurs anywhere in the URL. The matched text is looked
 * up, but no state is kept and nothing is returned.
 */
package app.deeplink2

import android.content.Intent
import java.util.LinkedList

class ConversationPromptHandler : IntentCallback {
    /**
     * Each entry is a two-element array: index 0 is the query fragment to look for and index 1 is
     * the prompt text. Order matters, since the search stops at the first hit.
     */
    private val prompts = LinkedList<Array<String>>().apply {
        add(arrayOf("?conversation=123","I’m having trouble letting go of "))
        add(arrayOf("?conversation=124","I can’t stop thinking about "))
        add(arrayOf("?conversation=125","I surprised myself when "))
        add(arrayOf("?conversation=126","I felt out of control about "))
        add(arrayOf("?conversation=127","I wish I could do more of "))
        add(arrayOf("?conversation=128","I’m happiest when "))
        add(arrayOf("?conversation=129","I’m noticing "))
        add(arrayOf("?conversation=130","The one thing I want my therapist to know about me "))
        add(arrayOf("?conversation=131","If I woke up tomorrow to my perfect life, it would look like "))
        add(arrayOf("?conversation=132","The relationship in my life that I worry about most is "))
        add(arrayOf("?conversation=133","One thing I wish I would say yes to is "))
        add(arrayOf("?conversation=134","One compliment that I struggle to accept about myself is "))
        add(arrayOf("?conversation=135","What keeps me up at night is "))
        add(arrayOf("?conversation=136","I feel safest when "))
        add(arrayOf("?conversation=137","I judge myself when "))
        add(arrayOf("?conversation=138","I struggle with self-acceptance because "))
        add(arrayOf("?conversation=139","The aspect of my life I'm struggling most with is "))
        add(arrayOf("?conversation=140","One habit that helps me stay centered is "))
        add(arrayOf("?conversation=141","One habit I'm trying to let go of is "))
        add(arrayOf("?conversation=142","I feel uplifted when "))
        add(arrayOf("?conversation=143","I want to forgive / I'm trying to forgive "))
        add(arrayOf("?conversation=144","I want to work on "))
        add(arrayOf("?conversation=145","I'm feeling anxious about "))
        add(arrayOf("?conversation=146","I want to feel / experience more  "))
        add(arrayOf("?conversation=147","I wish I could stop judging "))
        add(arrayOf("?conversation=148","I'm having trouble with "))
        add(arrayOf("?conversation=149","I secretly enjoy "))
        add(arrayOf("?conversation=150","I'm worried that "))
        add(arrayOf("?conversation=151","Today, I'm happy that "))
        add(arrayOf("?conversation=152","A fond memory I have is "))
        add(arrayOf("?conversation=153","I hope to someday "))
        add(arrayOf("?conversation=154","When I'm really stressed, the person I think of first is "))
        add(arrayOf("?conversation=155","My earliest memory is "))
        add(arrayOf("?conversation=156","I regret my behavior most when "))
        add(arrayOf("?conversation=157","The person that believes in me most is "))
        add(arrayOf("?conversation=158","I really wish I could talk about "))
    }

    override fun handleIntent2(intent: Intent) {
        intent.data?.toString()?.let { intentUrl ->
            if (intentUrl.contains("?conversation=")) {
                // Because contains is used, a URL with ?conversation=1234 also contains
                // ?conversation=123 and matches the first entry. The size check keeps elementAt(1)
                // in range. With no match, find yields null and nothing happens.
                prompts.find { prompt ->
                    prompt.size >= 2 && intentUrl.contains(prompt.elementAt(0))
                }?.let { prompt ->
                    // The matched prompt text is read but not used further
                    prompt.elementAt(1)
                }
            }
        }
    }

}
