package SolbeRo;

/**
 * A literal or name read from SQL text: its kind and its text.
 */
public class Token {

	private final TokenType type;
	private final String value;

	public Token(TokenType type, String value) {
		this.type = type;
		this.value = value;
	}

	public TokenType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
