/*
 * Thin forwarders over ViewStructure: each passes its arguments unchanged to the same-named
 * ViewStructure method and returns that method's result.
 */
package autofill

import android.view.ViewStructure

object ViewStructureHelper {
    fun addChildCount(structure: ViewStructure, count: Int) =
        structure.addChildCount(count)

    fun setDimens(structure: ViewStructure, left: Int, top: Int, scrollX: Int, scrollY: Int, width: Int, height: Int) =
        structure.setDimens(left, top, scrollX, scrollY, width, height)

    /**
     * index picks one of the child slots reserved earlier through addChildCount.
     */
    fun newChild(structure: ViewStructure, index: Int) = structure.newChild(index)

    fun setId(structure: ViewStructure, id: Int, packageName: String?, typeName: String?, entryName: String?) =
        structure.setId(id, packageName, typeName, entryName)
}
