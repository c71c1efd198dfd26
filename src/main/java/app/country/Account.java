package app.country;

public class Account {
}
