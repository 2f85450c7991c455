package views;

/**
 * The row that asks the customer to sign in for help with an order.
 */
public interface LogInView {}
