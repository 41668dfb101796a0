package sla

// The reply-time record of a room, as the chat's SLA row shows it
typealias SlaStatus = app.sla.dao.Sla
