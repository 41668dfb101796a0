package com.solretor.talkspaceapp.userPrompts

import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

/** The room's NPS survey page; its address comes in the "urlKey" extra like any in-app page. */
class NpsWebViewActivity : DefaultWebViewActivity()
