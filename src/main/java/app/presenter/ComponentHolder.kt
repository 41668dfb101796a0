package app.presenter

/** A presenter that ComponentRegistry may keep across its screen's re-creation. */
interface ComponentHolder
