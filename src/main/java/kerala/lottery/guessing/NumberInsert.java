package kerala.lottery.guessing;

/**
 * One guess as the database stores it under "insert": {"number": "<guess>"}.
 */
public class NumberInsert {
    private String number;

    public NumberInsert() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
