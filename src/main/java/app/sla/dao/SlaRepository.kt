package app.sla.dao

class SlaRepository(val slaDao: SlaDao) {

    private val tag = "SlaRepository"

    /**
     * Replaces the stored SLA for the room only when it differs from the given one.
     */
    suspend fun updateSla(sla: Sla) {
        val localSla = slaDao.getByRoomId(sla.roomId)
        // Relies on Sla.equals comparing every field.
        if (localSla == sla) {
            return
        }
        // Delete first so the room's row is fully replaced.
        slaDao.deleteByRoomId(sla.roomId)
        slaDao.upsert(sla)
    }
}
