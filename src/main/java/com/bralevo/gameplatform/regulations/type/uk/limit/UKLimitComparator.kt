package com.bralevo.gameplatform.regulations.type.uk.limit

import java.util.Comparator

/**
 * UK Regulations Limit Comparator
 *
 *
 * Implementation of [java.util.Comparator] to sort the list of UKLimit descending by the limit weight
 */
class UKLimitComparator : Comparator<IUKLimit> {

    /**
     * Compares two elements of type UKLimit
     *
     *
     * The argument are compared based on its weight
     *
     *
     * @param lhs the left hand side object to be compared
     * @param rhs the right hand side object to be compared
     * @return integer value based on comparation
     */
    override fun compare(lhs: IUKLimit, rhs: IUKLimit): Int {
        // Sorts by descending weight: rhs minus lhs. For example, lhs weight 1 and rhs weight 2
        // gives 1, so rhs is placed first.
        return rhs.sortWeight() - lhs.sortWeight()
    }
}
