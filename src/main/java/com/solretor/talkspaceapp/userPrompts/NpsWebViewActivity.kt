package com.solretor.talkspaceapp.userPrompts

import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

/** The NPS survey page of a room's user prompt; its address comes in the "urlKey" extra. */
class NpsWebViewActivity : DefaultWebViewActivity()
