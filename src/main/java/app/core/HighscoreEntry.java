/*
 * Holds one highscore row of name, score, tag, date and rank, and formats it as text. Entries sort
 * by descending score, while equality and hashing use tag, name and score but not date or rank.
 * Dates print through one static DateFormat shared by all entries, which starts as the default
 * short date style and can be replaced by setDateFormatPattern. The six-argument constructor
 * parses a server date string and checks saved preferences to flag the current player, while the
 * four-argument one always flags it.
 */
package app.core;

import dk.lantevik.highscore.HighscorePreferenceManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HighscoreEntry implements Comparable {
   public String name;
   public int score;
   public String tag;
   public Date date;
   /**
    * Set true by the four-argument constructor; the six-argument one derives it from the saved
    * name and best score.
    */
   public boolean isCurrentPlayer;
   public static DateFormat dateFormat;
   /**
    * Stays 0 unless given to the six-argument constructor or set directly; rankLabel prints it as,
    * for example, "3. ".
    */
   public int rank;

   public HighscoreEntry(String name, int score, String tag, Date date) {
      this.name = name;
      this.score = score;
      this.tag = tag;
      this.date = date;
      this.isCurrentPlayer = true;
   }

   /**
    * Null or empty patterns leave the current format in place, and so does a pattern that
    * SimpleDateFormat rejects, which is logged. A change affects every entry because the format is
    * static.
    */
   public static void setDateFormatPattern(String pattern) {
      if(pattern != null) {
         if(pattern.equals("")) {
            return;
         }

         try {
            dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
         } catch (IllegalArgumentException e) {
            DebugFlags.logWarning("FourPixels", "Android OS registered DateFormat not accepted by dateformatter, format was: \'" + pattern + "\'");
            return;
         }
      }

   }

   /**
    * Orders by score descending: this 50 against other 30 gives -1, so the higher score sorts
    * first, and equal scores give 0.
    */
   public int compareScores(HighscoreEntry other) {
      if(other.score < this.score) {
         return -1;
      } else {
         return other.score > this.score?1:0;
      }
   }

   @Override
   public int compareTo(Object other) {
      return this.compareScores((HighscoreEntry)other);
   }

   /**
    * Returns count spaces, or an empty string for zero or negative counts, so over-long fields get
    * no padding.
    */
   public final String spaces(int count) {
      if(count <= 0) {
         return "";
      } else {
         StringBuffer buffer = new StringBuffer(count);

         for(int i = 0; i < count; ++i) {
            buffer.append(" ");
         }

         return buffer.toString();
      }
   }

   @Override
   public boolean equals(Object obj) {
      boolean result = false;
      if(this == obj) {
         result = true;
      } else {
         if(obj == null) {
            return false;
         }

         // Requires the exact same class, so a subclass instance never equals a base instance.
         if(this.getClass() != obj.getClass()) {
            return false;
         }

         HighscoreEntry other = (HighscoreEntry)obj;
         if(this.tag == null) {
            if(other.tag != null) {
               return false;
            }
         } else if(!this.tag.equals(other.tag)) {
            return false;
         }

         if(this.name == null) {
            if(other.name != null) {
               return false;
            }
         } else if(!this.name.equals(other.name)) {
            return false;
         }

         // Date, rank and isCurrentPlayer are not compared, which matches hashCode.
         if(this.score != other.score) {
            return false;
         }

         result = true;
      }

      return result;
   }

   /**
    * Returns an empty string when there is no date, for example after a failed parse in the
    * six-argument constructor.
    */
   public String formatDate() {
      return this.date != null?dateFormat.format(this.date):"";
   }

   @Override
   public int hashCode() {
      int tagHash;
      if(this.tag == null) {
         tagHash = 0;
      } else {
         tagHash = this.tag.hashCode();
      }

      int partial = tagHash + 31;
      int nameHash = 0;
      if(this.name != null) {
         nameHash = this.name.hashCode();
      }

      // Combines tag, name and score on base 31: with null tag and name and score 5, partial is 31
      // and the result is (31*31+0)*31+5 = 29796.
      return (partial * 31 + nameHash) * 31 + this.score;
   }

   public String rankLabel() {
      return this.rank + ". ";
   }

   public String scoreText() {
      return "" + this.score;
   }

   @Override
   public String toString() {
      // Pads so name and score text fill 25 columns: name "Ann" with score 120 gives 25-3-3 = 19
      // spaces. Name and tag must be non-null here.
      int nameGap = 25 - this.name.length() - this.scoreText().length();
      // Each gap goes before its field, so the tag is right-aligned in 10 columns and the date in
      // 15.
      int tagGap = 10 - this.tag.length();
      int dateGap = 15 - this.formatDate().length();
      return "" + this.name + this.spaces(nameGap) + this.score + this.spaces(tagGap) + this.tag + this.spaces(dateGap) + this.formatDate();
   }

   /**
    * Marks the current player only when the saved name is non-empty and both name and all-time
    * best score for the map match.
    */
   public HighscoreEntry(String name, int score, String tag, String dateText, int rank, int mapId) {
      this.rank = rank;
      this.name = name;
      this.score = score;
      this.tag = tag;
      String savedName = HighscorePreferenceManager.getHighscoreName("");
      int bestScore = HighscorePreferenceManager.getAllTimeGreatestScore(mapId);
      if(savedName.length() > 0 && name.equals(savedName) && score == bestScore) {
         this.isCurrentPlayer = true;
      } else {
         this.isCurrentPlayer = false;
      }

      if(dateText == null) {
         this.date = null;
      } else {
         try {
            // Server dates use a fixed US-locale pattern, separate from the display format, and a
            // new parser is built on each call.
            this.date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).parse(dateText);
         } catch (IllegalArgumentException e) {
            DebugFlags.logError("FourPixels", "DateFormatter does not accept server format!", e);
            // After either failure the date stays null, so formatDate returns an empty string.
            this.date = null;
            return;
         } catch (ParseException e) {
            DebugFlags.logError("FourPixels", "Unable to parse date from server!", e);
            this.date = null;
         }
      }

   }

   static {
      // Display format used until setDateFormatPattern replaces it.
      dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
   }
}
