/*
 * Sorts lists of completed surveys so the list holding the most recent completion comes first. For
 * each list, compare scans the elements and keeps the one whose completedAt string is greatest,
 * then compares the two winners' strings in reverse argument order. The comparison is
 * lexicographic String order, so the result follows time order only as far as the stored strings
 * sort that way. An empty list has no winner and yields null, which places it after every
 * non-empty list.
 */
package app.dralalio;

import app.survey.model.CompletedSurvey;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

// Orders survey lists by their latest completion time, latest first.
public final class ListMaxComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // The second list is reduced first. Nothing depends on that order, because both reductions
      // only read their own list.
      Iterator secondIterator = ((List)second).iterator();
      Object secondLatest;
      String secondCompletedAt;
      if (!secondIterator.hasNext()) {
         secondLatest = null;
      } else {
         Object secondCandidate = secondIterator.next();
         // A one-element list is its own maximum, so it is taken without calling getCompletedAt or
         // comparing.
         if (!secondIterator.hasNext()) {
            secondLatest = secondCandidate;
         } else {
            Comparable secondMax = ((CompletedSurvey)secondCandidate).getCompletedAt();

            Object secondNext;
            do {
               secondNext = secondIterator.next();
               Comparable secondNextValue = ((CompletedSurvey)secondNext).getCompletedAt();
               // Only a strictly greater value replaces the candidate. On ties the earliest such
               // element in iteration order stays the maximum.
               if (secondMax.compareTo(secondNextValue) < 0) {
                  secondCandidate = secondNext;
                  secondMax = secondNextValue;
               }
            } while(secondIterator.hasNext());

            secondLatest = secondCandidate;
         }
      }

      CompletedSurvey secondSurvey = (CompletedSurvey)secondLatest;
      if (secondSurvey == null) {
         secondCompletedAt = null;
      } else {
         secondCompletedAt = secondSurvey.getCompletedAt();
      }

      Iterator firstIterator = ((List)first).iterator();
      Object firstLatest;
      if (!firstIterator.hasNext()) {
         firstLatest = null;
      } else {
         Object firstCandidate = firstIterator.next();
         if (!firstIterator.hasNext()) {
            firstLatest = firstCandidate;
         } else {
            Comparable firstMax = ((CompletedSurvey)firstCandidate).getCompletedAt();

            Object firstNext;
            do {
               firstNext = firstIterator.next();
               Comparable firstNextValue = ((CompletedSurvey)firstNext).getCompletedAt();
               if (firstMax.compareTo(firstNextValue) < 0) {
                  firstCandidate = firstNext;
                  firstMax = firstNextValue;
               }
            } while(firstIterator.hasNext());

            firstLatest = firstCandidate;
         }
      }

      CompletedSurvey firstSurvey = (CompletedSurvey)firstLatest;
      String firstCompletedAt;
      if (firstSurvey == null) {
         firstCompletedAt = null;
      } else {
         firstCompletedAt = firstSurvey.getCompletedAt();
      }

      // compareValues sorts null below any non-null value. Passing second before first reverses
      // the order. With latest strings "b" for second and "a" for first, the result is positive,
      // so first sorts after second. An empty first list (null) against a non-empty second also
      // gives a positive result.
      return ComparisonsKt.compareValues(secondCompletedAt, firstCompletedAt);
   }
}
