package SolbeRo;

/**
 * An expression made of one token: a column name, a literal or NULL.
 */
public class TokenExpression extends Expression {

	private final Token token;

	public TokenExpression(Token token) {
		this.token = token;
	}

	public Token getToken() {
		return token;
	}
}
