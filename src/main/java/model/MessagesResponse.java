package model;

/** The answer to a query for the conversation's messages. */
public class MessagesResponse {
}
