/*
 * Part of the backend stand-in (see Backend.java): clinical progress state. Each room may hold a
 * treatment plan (long-term goals, short-term objectives) and assessments the therapist sends; an
 * assessment is answered on its survey page, scored against its instrument, and the room's next one
 * is scheduled two weeks on. Callers lock on the store.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Progress {
    static final long DAY = 24 * 3600_000L;

    /** A questionnaire: its questions are answered 0-3 each; the score is their sum. */
    static final class Instrument {
        final String label, learnMore;
        final List<String> questions;
        /** {start, end} of each band, with its label */
        final int[][] bands;
        final String[] bandLabels;

        Instrument(String label, String learnMore, List<String> questions, int[][] bands, String... bandLabels) {
            this.label = label;
            this.learnMore = learnMore;
            this.questions = questions;
            this.bands = bands;
            this.bandLabels = bandLabels;
        }

        int maximum() {
            return questions.size() * 3;
        }

        String band(int score) {
            for (int i = 0; i < bands.length; i++) if (score >= bands[i][0] && score <= bands[i][1]) return bandLabels[i];
            return bandLabels[bandLabels.length - 1];
        }
    }

    static final Map<String, Instrument> INSTRUMENTS = Map.of(
            "PHQ-9", new Instrument("PHQ-9", "The PHQ-9 measures how often symptoms of depression bothered you over the last two weeks.",
                    List.of("Little interest or pleasure in doing things", "Feeling down, depressed, or hopeless",
                            "Trouble falling or staying asleep, or sleeping too much", "Feeling tired or having little energy",
                            "Poor appetite or overeating", "Feeling bad about yourself", "Trouble concentrating on things",
                            "Moving or speaking slowly, or being fidgety or restless", "Thoughts that you would be better off dead"),
                    new int[][]{{0, 4}, {5, 9}, {10, 14}, {15, 19}, {20, 27}},
                    "Minimal", "Mild", "Moderate", "Moderately severe", "Severe"),
            "GAD-7", new Instrument("GAD-7", "The GAD-7 measures how often symptoms of anxiety bothered you over the last two weeks.",
                    List.of("Feeling nervous, anxious, or on edge", "Not being able to stop or control worrying",
                            "Worrying too much about different things", "Trouble relaxing",
                            "Being so restless that it is hard to sit still", "Becoming easily annoyed or irritable",
                            "Feeling afraid as if something awful might happen"),
                    new int[][]{{0, 4}, {5, 9}, {10, 14}, {15, 21}},
                    "Minimal", "Mild", "Moderate", "Severe"));

    static final class Survey {
        int id, roomId;
        Instrument instrument;
        long deliverAt, dueAt;
        /** 0 while unanswered */
        long completedAt;
        int score;
    }

    static final class Plan {
        int id, roomId;
        long updatedAt;
        final List<String> goals = new ArrayList<>();
        /** description, completed */
        final List<Object[]> objectives = new ArrayList<>();
    }

    private int nextSurvey = 1, nextPlan = 1;
    final List<Survey> surveys = new ArrayList<>();
    final List<Plan> plans = new ArrayList<>();

    Survey addSurvey(int roomId, String label, long deliverAt) {
        Survey s = new Survey();
        s.id = nextSurvey++;
        s.roomId = roomId;
        s.instrument = INSTRUMENTS.get(label);
        if (s.instrument == null) throw new Store.NotFound("no instrument " + label);
        s.deliverAt = deliverAt;
        s.dueAt = deliverAt + 7 * DAY;
        surveys.add(s);
        return s;
    }

    Plan addPlan(int roomId, List<String> goals, Object[]... objectives) {
        Plan p = new Plan();
        p.id = nextPlan++;
        p.roomId = roomId;
        p.updatedAt = System.currentTimeMillis();
        p.goals.addAll(goals);
        p.objectives.addAll(List.of(objectives));
        plans.add(p);
        return p;
    }

    Survey survey(int roomId, int id) {
        for (Survey s : surveys) if (s.id == id && s.roomId == roomId) return s;
        throw new Store.NotFound("no survey " + id + " in room " + roomId);
    }

    Plan plan(int roomId, int id) {
        for (Plan p : plans) if (p.id == id && p.roomId == roomId) return p;
        throw new Store.NotFound("no treatment plan " + id + " in room " + roomId);
    }

    /**
     * Scores the answers (one 0-3 value per question), stores the result and schedules the room's
     * next assessment of the same instrument two weeks on.
     */
    Survey answer(Survey s, List<Integer> answers, long now) {
        if (s.completedAt != 0) throw new IllegalStateException("survey " + s.id + " was already answered");
        if (answers.size() != s.instrument.questions.size()) throw new IllegalArgumentException(
                s.instrument.questions.size() + " answers are required, got " + answers.size());
        int score = 0;
        for (int a : answers) {
            if (a < 0 || a > 3) throw new IllegalArgumentException("answers are 0-3");
            score += a;
        }
        s.score = score;
        s.completedAt = now;
        addSurvey(s.roomId, s.instrument.label, now + 14 * DAY);
        return s;
    }

    /** The latest earlier result of the same instrument in the same room, or null. */
    Survey previous(Survey s) {
        Survey prev = null;
        for (Survey o : surveys)
            if (o != s && o.completedAt != 0 && o.completedAt < s.completedAt && o.roomId == s.roomId
                    && o.instrument == s.instrument && (prev == null || o.completedAt > prev.completedAt)) prev = o;
        return prev;
    }

    /** A completed survey as the app's CompletedSurvey. */
    Map<String, Object> result(Survey s) {
        Instrument in = s.instrument;
        Survey prev = previous(s);
        Integer change = prev == null ? null : s.score - prev.score;
        Integer percent = prev == null || prev.score == 0 ? null : Math.round(100f * (s.score - prev.score) / prev.score);
        List<Object> ranges = new ArrayList<>();
        for (int i = 0; i < in.bands.length; i++)
            ranges.add(Json.map("start", in.bands[i][0], "end", in.bands[i][1], "label", in.bandLabels[i]));
        String band = in.band(s.score);
        String summary = prev == null ? "Your first " + in.label + " score: " + band.toLowerCase() + " symptoms"
                : change == 0 ? "Your " + in.label + " score is unchanged since your last assessment"
                : "Your " + in.label + " score went " + (change < 0 ? "down" : "up") + " by " + Math.abs(change) + " points";
        return Json.map("completedAt", Json.iso(s.completedAt), "isScoreReversed", false, "learnMoreText", in.learnMore,
                "maximum", in.maximum(), "progressPopup", "Your score of " + s.score + " out of " + in.maximum()
                        + " shows " + band.toLowerCase() + " symptoms.", "progressSummary", summary, "roomID", s.roomId,
                "scaleRangeLabel", band, "score", s.score, "scoreChange", change, "scoreChangePercent", percent,
                "scoreRanges", ranges, "surveyLabel", in.label);
    }
}
