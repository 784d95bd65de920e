/*
 * LIFO stack of Command objects. clearAll releases each command from bottom to top before emptying
 * the stack, while pop hands a command out without releasing it and throws on an empty stack.
 */
package unnamed;

import java.util.Stack;

class TaskStack {
    private Stack<Command> stack = new Stack<>();

    Command pop() {
        return stack.pop();
    }

    boolean isEmpty() {
        return stack.isEmpty();
    }

    void clearAll() {
        if (!isEmpty()) {
            for (Command command : stack) {
                command.release();
            }
            stack.clear();
        }
    }

    void push(Command command) {
        stack.push(command);
    }
}
