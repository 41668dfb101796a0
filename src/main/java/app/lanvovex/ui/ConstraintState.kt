package app.lanvovex.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

/** The chain styles the screen's rows are laid out with. */
typealias ChainMode = ChainStyle

// The constraint blocks of the share section, in the order its content creates them.
typealias HeadlineConstraints = ConstraintBlockB
typealias ButtonConstraints = ConstraintBlockC
typealias CopyLinkIconConstraints = ConstraintBlockD
typealias FacebookIconConstraints = ConstraintBlockE

// The constraint blocks of the referral status section, in the order its content creates them.
typealias StatusTitleConstraints = ConstraintBlockF
typealias RegisteredIconConstraints = ConstraintBlockG
typealias RegisteredLabelConstraints = ConstraintBlockH
typealias RegisteredCountConstraints = ConstraintBlockI
typealias ArrowConstraints = ConstraintBlockJ
typealias EarnedIconConstraints = ConstraintBlockK
typealias EarnedLabelConstraints = ConstraintBlockL
typealias EarnedCountConstraints = ConstraintBlockM
typealias TermsConstraints = ConstraintBlockN

/**
 * One of the screen's ConstraintLayouts as its compiled content drives it: each pass starts from no
 * references, creates them in a fixed order, constrains the children and chains the rows in the
 * layout's scope, and reports when the set it made differs from the last pass's.
 */
class ConstraintState {
    /** The ConstraintLayout scope of the pass being composed; the layout sets it before its content runs. */
    lateinit var layout: ConstraintLayoutScope

    /** The references this pass created, in order. */
    val refs = ArrayList<ConstrainedLayoutReference>()

    /** A hash of this pass's references and chains. */
    var idCounter = 0

    /** How many references this pass created. */
    var ids = 0

    /** Made on the first pass and kept. */
    var scope: Scope? = null

    /** Flipped when a pass's references differ from the last pass's; [relayout] measures again on it. */
    private val changes = mutableStateOf(false)

    /** Places and constrains the children in the layout's scope. */
    inner class Scope {
        fun constrain(modifier: Modifier, ref: ConstrainedLayoutReference, block: (ConstrainScope) -> Unit): Modifier =
            with(layout) { modifier.constrainAs(ref, block) }

        fun chain(refs: Array<ConstrainedLayoutReference>, mode: ChainMode) {
            layout.createHorizontalChain(*refs, chainStyle = mode)
        }
    }

    fun createRef(): ConstrainedLayoutReference {
        val ref = layout.createRef()
        refs.add(ref)
        ids++
        idCounter = 31 * idCounter + ref.hashCode()
        return ref
    }

    fun constrain(modifier: Modifier, ref: ConstrainedLayoutReference, block: (ConstrainScope) -> Unit): Modifier =
        scope!!.constrain(modifier, ref, block)

    fun applyChain(chain: Array<ConstrainedLayoutReference>, mode: ChainMode) {
        scope!!.chain(chain, mode)
        idCounter = 31 * idCounter + chain.contentHashCode() + mode.hashCode()
    }

    /** Tells the layout to measure again: its references changed. */
    fun referencesChanged() {
        changes.value = !changes.value
    }

    /** The layout's modifier, measuring it again when [referencesChanged] is told. */
    fun relayout(modifier: Modifier): Modifier = modifier.layout { measurable, constraints ->
        changes.value
        val placeable = measurable.measure(constraints)
        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }
}
