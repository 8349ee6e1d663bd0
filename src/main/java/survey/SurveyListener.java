package survey;

/** A screen that shows the conversation's satisfaction survey. */
public interface SurveyListener {
}
