/*
 * Classifies a modifier header by its minChoices and maxChoices. For example, min 0 and max 3 is
 * optional multiple, while min 1 and max 1 is single mandatory.
 */
package basket.view

import menu.display.DisplayItem

fun DisplayItem.ModifierHeader.hasChoices() = minChoices > 0

fun DisplayItem.ModifierHeader.isMandatoryMultiple() = minChoices > 1 && maxChoices > 1

fun DisplayItem.ModifierHeader.isSingleMandatory() = maxChoices == 1 && minChoices == 1

fun DisplayItem.ModifierHeader.hasNoChoices() = minChoices == 0

fun DisplayItem.ModifierHeader.isOptionalMultiple() = minChoices == 0 && maxChoices > 1

fun DisplayItem.ModifierHeader.isOptionalSingle() = maxChoices == 1 && minChoices == 0
