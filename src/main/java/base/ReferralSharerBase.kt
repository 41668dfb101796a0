package base

/**
 * Common base of the presenters and repositories that report to a listener (sign-up presenter,
 * room repository, referral sharer). It adds no members of its own.
 */
open class ReferralSharerBase
